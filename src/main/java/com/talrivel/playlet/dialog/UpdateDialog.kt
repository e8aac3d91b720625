/*
 * Shows a version-update prompt from values set on the dialog before it is displayed. Confirm
 * opens either the app's store page or the download URL through an ACTION_VIEW intent. A forced
 * update hides cancel and keeps the dialog open after confirm.
 */
package com.talrivel.playlet.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseDialogFragment
import com.talrivel.playlet.databinding.DialogUpdateBinding

/**
 * 版本更新弹窗：强制更新时不能跳过；厂商渠道要求时去应用商店，否则打开下载地址
 */
class UpdateDialog(val manager: FragmentManager) : BaseDialogFragment<DialogUpdateBinding>(R.layout.dialog_update) {

    /**
     * Only the exact string "Y" forces the update; any other value, "N" by default, lets the user
     * cancel.
     */
    var isForce = "N"
    var version = ""
    var content = ""
    var hasPopup = false
    var downloadUrl = ""
    var isVendorUpdate = false

    fun setForceUpdate(force: String) { isForce = force }
    fun setVersionName(name: String) { version = name }
    fun setDescribe(describe: String) { content = describe }
    fun setJudge(judge: Boolean) { hasPopup = judge }
    fun setApkUrl(url: String) { downloadUrl = url }
    fun setTips(tips: Boolean) { isVendorUpdate = tips }

    override fun createBinding(view: View): DialogUpdateBinding = DialogUpdateBinding.bind(view)

    /**
     * The fields are read once here, so the setters have to be called before the view is
     * initialized.
     */
    override fun initView() {
        binding.updateVersion.text = "发现新版本 $version"
        binding.updateContent.text = content
        binding.updateCancel.isVisible = isForce != "Y"
        binding.updateCancel.setOnClickListener { dismissSafely() }
        binding.updateConfirm.setOnClickListener {
            val url = if (isVendorUpdate && hasPopup) "market://details?id=${requireContext().packageName}" else downloadUrl
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            // A forced update stays on screen after confirm.
            if (isForce != "Y") dismissSafely()
        }
    }

    companion object {
        fun newInstance(manager: FragmentManager) = UpdateDialog(manager)
    }
}
