/*
 * Records an account deletion request as submitted. It saves the t_d_a flag in the preference
 * store, then puts the settings screen's delete row into a disabled grey "submitted" state with a
 * red review notice. Being a () -> Unit, it can be passed wherever a plain callback is expected.
 */
package com.talrivel.playlet.my

import androidx.core.content.ContextCompat
import com.WuLongJuChang.playlet.R
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore

class DeleteAccountPendingAction(
    private val activity: SettingActivity
) : () -> Unit {

    override fun invoke() {
        val preferences = PreferenceStore.getInstance()
        preferences.editor.putBoolean("t_d_a", true)
        preferences.save()
        val binding = activity.binding
        binding.settingDelete.apply {
            text = "已提交 删除账号 申请"
            setTextColor(
                ContextCompat.getColor(
                    activity.context,
                    R.color.color_868686
                )
            )
            // Disabling the row stops a second request from being sent from this screen.
            isEnabled = false
        }
        binding.settingDeleteIcon.setImageResource(R.drawable.icon_delete_tips2)
        binding.settingDeleteContent.apply {
            text =
                "您已提交 删除账号 申请，平台正在审核中，请注意查收审核结果通知短信。在审核期间此账号暂可正常使用。"
            setTextColor(
                ContextCompat.getColor(
                    activity.context,
                    R.color.color_E23131
                )
            )
        }
    }
}
