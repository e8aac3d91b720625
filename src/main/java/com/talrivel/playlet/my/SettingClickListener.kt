/*
 * Each settings button gets its own instance, built with a fixed type, and onClick runs the single
 * action that type selects. All screens except the back action are opened through
 * activity.context, and none of them returns a result.
 */
package com.talrivel.playlet.my

import android.content.Intent
import android.view.View
import com.talrivel.playlet.login.LoginAgreementActivity

/**
 * 设置页点击监听器，type = 0为返回，type = 1为青少年模式，type = 2为协议，其他为关于
 */
class SettingClickListener(private val activity: SettingActivity, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // This only finishes SettingActivity; nothing is saved first.
                activity.finish()
            }
            1 -> {
                activity.context.startActivity(Intent(activity.context, TeenagerModeActivity::class.java))
            }
            2 ->{
                activity.context.startActivity(Intent(activity.context, LoginAgreementActivity::class.java).apply {
                    // LoginAgreementActivity receives the extra WHICH set to 0.
                    putExtra("WHICH", 0)
                })
            }
            else -> {
                activity.context.startActivity(Intent(activity.context, AboutActivity::class.java))
            }
        }
    }
}
