/*
 * Routes an about-page tap by clickIndex: 0 opens the user agreement and 1 the third-party sharing
 * list in WebBrowserActivity, while any other value, negatives included, opens FeedbackActivity.
 */
package com.talrivel.playlet.my

import android.content.Intent
import android.view.View

/**
 * 关于页面点击事件:用户协议、个人信息第三方共享清单、意见反馈
 * */
class UserLinkClickListener(
    val activity: AboutActivity,
    val clickIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View?) = with(activity) {
        when (clickIndex) {
            0 -> {
                val intent = Intent(context, WebBrowserActivity::class.java).apply {
                    putExtra("TITLE", "用户协议")
                    putExtra("URL", "https://h5.app.example/pages/agreement/UserAgreement")
                }
                context.startActivity(intent)
            }

            1 -> {
                val intent = Intent(context, WebBrowserActivity::class.java).apply {
                    putExtra("TITLE", "个人信息第三方共享清单")
                    putExtra("URL", "https://h5.app.example/pages/agreement/MsgShare")
                }
                context.startActivity(intent)
            }

            else -> {
                // Unlike the other branches this passes no TITLE or URL, because FeedbackActivity
                // is started directly rather than through the web page screen.
                context.startActivity(Intent(context, FeedbackActivity::class.java))
            }

        }
    }
}
