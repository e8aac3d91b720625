/*
 * Handles clicks on settings rows, one instance per row, with the type fixed at construction. Type
 * 0 launches TeenagerStartActivity, type 1 asks for confirmation before clearing the cache, and
 * any other value opens WebBrowserActivity with a title and URL.
 */
package com.talrivel.playlet.my

import android.content.Intent
import android.view.View
import com.talrivel.core.base.ConfirmDialog

class SettingItemClickListener(private val activity: SettingActivity, val type:Int) : View.OnClickListener{

    override fun onClick(v: View) {
        when(type){
            0->{
                TeenagerStartActivity.launcher.startActivity(activity)
            }
            1->{
                val activity = this.activity // inside the dialog, activity would name the dialog's own
                ConfirmDialog(activity.supportFragmentManager).apply {
                    message = "确定要清除缓存吗？"
                    positiveText = "确定"
                    // Only the positive button carries an action, and CacheClearAction receives
                    // the settings activity. negativeCallback is null, so cancelling runs no
                    // action of its own.
                    positiveCallback = SettingActivity.CacheClearAction(activity)
                    negativeText = "取消"
                    negativeCallback = null
                }.showDialog()
            }
            else->{
                // The page title and address are passed as the TITLE and URL extras.
                activity.context.startActivity(Intent(activity.context, WebBrowserActivity::class.java).apply {
                    putExtra("TITLE", "在线客服")
                    putExtra("URL", "https://support.example/pages/agreement/CustomerService")
                })
            }
        }
    }
}
