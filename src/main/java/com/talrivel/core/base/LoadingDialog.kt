/*
 * Loading dialog that binds dialog_loading and uses LoadingDialogTheme. Its initView is empty, so
 * it only displays the layout.
 */
package com.talrivel.core.base

import android.view.View
import com.WuLongJuChang.playlet.R
import com.talrivel.core.databinding.DialogLoadingBinding

class LoadingDialog : BaseDialogFragment<DialogLoadingBinding>(R.layout.dialog_loading) {

    override fun createBinding(rootView: View): DialogLoadingBinding {
        return DialogLoadingBinding.bind(rootView)
    }

    override fun getThemeResId(): Int = R.style.LoadingDialogTheme

    override fun initView() {
    }

}
