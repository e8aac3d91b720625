/*
 * Asks the user to confirm leaving the app. Cancel only closes the dialog, while confirm is
 * handled by a GuideOrExitClickListener built with 1. ExitAppCallback exits the app through
 * App.instance when an exit event report finishes.
 */
package com.talrivel.playlet.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.talrivel.core.base.BaseDialogFragment
import com.talrivel.playlet.App
import com.talrivel.playlet.GuideOrExitClickListener
import com.talrivel.playlet.databinding.DialogExitBinding
import com.talrivel.playlet.utils.EventUtils

/**
 * 退出确认弹窗：确认时先上报退出事件，再退出应用
 */
class ExitDialog(val manager: FragmentManager) : BaseDialogFragment<DialogExitBinding>(R.layout.dialog_exit) {

    var expressAd: TTNativeExpressAd? = null

    override fun createBinding(view: View): DialogExitBinding = DialogExitBinding.bind(view)

    override fun initView() {
        // Closes the dialog without reporting anything.
        binding.cancelText.setOnClickListener { dismissSafely() }
        binding.confirmText.setOnClickListener(GuideOrExitClickListener(1))
    }

    /**
     * The app exits once the exit event is sent, whether it went through or not.
     */
    class ExitAppCallback : EventUtils.ExitCallback {
        override fun onSuccess() = App.instance.exitApp()
        override fun onFailure() = App.instance.exitApp()
    }

    companion object {
        fun newInstance(manager: FragmentManager) = ExitDialog(manager)
    }
}
