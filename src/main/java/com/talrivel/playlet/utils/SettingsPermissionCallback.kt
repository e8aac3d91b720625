/*
 * Subclasses the easypermission class d and turns its three overridden hooks into an optional
 * boolean result for a FeedbackActivity. c reports true, while a and d report false. a also shows
 * a confirm dialog that offers to open this app's page in system settings.
 */
package com.talrivel.playlet.utils

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.ConfirmDialog
import com.talrivel.playlet.my.FeedbackActivity
import com.zyq.easypermission.d

class SettingsPermissionCallback(private val onResult: ((Boolean) -> Unit)?, private val activity: FeedbackActivity, private val text:String,private val message:String) : d() {

    override fun a(requestCode: Int, permissions: MutableList<String>): Boolean {
        // The false result is sent before the dialog appears, so the caller does not wait on the
        // user's choice in the dialog.
        onResult?.invoke(false)
        ConfirmDialog.ConfirmDialogFactory.create(
            activity.supportFragmentManager
        ).apply {
            title = text
            setMessage(message)
            setPositiveAction(
                this@SettingsPermissionCallback.activity.getString(R.string.commentdialog_go_to_setting)
            ) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package" scheme with this app's package name points the details-settings
                // screen at this app.
                val uri = Uri.fromParts("package", this@SettingsPermissionCallback.activity.packageName, null)
                intent.data = uri
                // The activity sees the return from settings in onActivityResult under request
                // code 2.
                this@SettingsPermissionCallback.activity.startActivityForResult(intent, 2);
            }
            setNegativeText(this@SettingsPermissionCallback.activity.getString(R.string.commentdialog_cancle)).apply {
                setNegativeCallback(null)
            }
            cancelableOnTouchOutside = true
            showDialog()
        }
        return true
    }

    override fun c(requestCode: Int) {
        super.c(requestCode)
        onResult?.invoke(true)
    }

    override fun d(requestCode: Int, permissions: MutableList<String>) {
        super.d(requestCode, permissions)
        onResult?.invoke(false)
    }
}
