/*
 * Handles settings-screen clicks by the action code fixed at construction: 0 starts an update
 * check, 1 opens the agreement screen, and any other code handles account deletion. Deletion needs
 * a login, and a logged-in user must confirm it in a dialog.
 */
package com.talrivel.playlet.my

import android.content.Intent
import android.view.View
import com.talrivel.core.base.ConfirmDialog
import com.talrivel.core.utils.AccountUtils
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.login.LoginAgreementActivity

class SettingAccountClickListener(
    private val activity: SettingActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.showVersionPoint = false
                activity.viewModel.queryUpdate()
            }

            1 -> {
                val context = activity.context
                val intent = Intent(context, LoginAgreementActivity::class.java)
                intent.putExtra("WHICH", 1)
                context.startActivity(intent)
            }

            else -> {
                val activity = this.activity // inside the dialog, activity would name the dialog's own
                // Logged-out users are sent to the login screen instead of seeing the dialog.
                if (!AccountUtils.isLogin) {
                    val context = activity.context
                    context.startActivity(Intent(context, LoginActivity::class.java))
                } else ConfirmDialog.ConfirmDialogFactory.create(activity.supportFragmentManager)
                    .apply {
                    title = "友情提示"
                    message = "此操作将会清除您的账号下所有\n个人资料概况数据。确定要操作吗?"
                    // The cancel label goes on the positive button, which has no action, and
                    // continue goes on the negative one. Only the negative action runs
                    // SettingActivity.DeleteAccountAction.
                    setPositiveAction("取消", null)
                    setNegativeAction(
                        "继续操作",
                        SettingActivity.DeleteAccountAction(activity)
                    )
                    showDialog()
                }
            }
        }
    }
}
