/*
 * Handles taps on the about page by the index it was built with: index 0 closes the activity,
 * index 1 opens WebBrowserActivity on the privacy agreement page, and any other index opens it on
 * the children's personal information rules page, passing the title and address as TITLE and URL
 * extras.
 */
package com.talrivel.playlet.my

import android.content.Intent
import android.view.View

/**
 * 关于页面点击事件:返回、隐私协议、儿童个人信息保护规则
 * */
class PrivacyLinkClickListener(
    val activity: AboutActivity,
    val clickIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View?) = with(activity) {
        when (clickIndex) {
            0 -> {
                finish()
            }

            1 -> {
                val intent = Intent(context, WebBrowserActivity::class.java).apply {
                    putExtra("TITLE", "隐私协议")
                    putExtra("URL", "https://h5.app.example/pages/agreement/PrivacyAgreement")
                }
                context.startActivity(intent)
            }

            else -> {
                val intent = Intent(context, WebBrowserActivity::class.java).apply {
                    putExtra("TITLE", "儿童个人信息保护规则")
                    putExtra("URL", "https://h5.app.example/pages/agreement/ChildrenMsg")
                }
                context.startActivity(intent)
            }
        }
    }
}
