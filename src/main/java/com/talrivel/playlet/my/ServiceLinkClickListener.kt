/*
 * Opens one of three agreement pages in WebBrowserActivity, chosen by the clickIndex fixed at
 * construction: 0 is online customer service, 1 the list of collected personal information, and
 * any other value the youth civility pact.
 */
package com.talrivel.playlet.my

import android.content.Intent
import android.view.View

/**
 * 关于页面点击事件:在线客服、收集个人信息明示清单、青少年文明公约
 * */
class ServiceLinkClickListener(
    val activity: AboutActivity,
    val clickIndex: Int
) : View.OnClickListener {

    /**
     * with(activity) makes context resolve on the activity, so each page is started from it; the
     * TITLE and URL extra keys must match what WebBrowserActivity reads in initView.
     */
    override fun onClick(view: View?) = with(activity) {
        when (clickIndex) {
            0 -> {
                val intent = Intent(context, WebBrowserActivity::class.java).apply {
                    putExtra("TITLE", "在线客服")
                    putExtra("URL", "https://h5.app.example/pages/agreement/CustomerService")
                }
                context.startActivity(intent)
            }

            1 -> {
                val intent = Intent(context,WebBrowserActivity::class.java).apply {
                    putExtra("TITLE", "收集个人信息明示清单")
                    putExtra("URL","https://h5.app.example/pages/agreement/GatherMsg")
                }
                context.startActivity(intent)
            }

            else -> {
                val intent = Intent(context, WebBrowserActivity::class.java).apply {
                    putExtra("TITLE", "青少年文明公约")
                    putExtra("URL", "https://h5.app.example/pages/agreement/CivilizationPact")
                }
                context.startActivity(intent)
            }
        }
    }
}
