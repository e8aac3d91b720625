/*
 * Dialog on the dialog_vip_tips layout: textView5 is hidden when hideTips is true, and tapping
 * vipTipsNever stores false under the vip_tip preference key, then dismisses.
 */
package com.talrivel.playlet.playdetail.dialog

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseDialogFragment
import com.talrivel.playlet.databinding.DialogVipTipsBinding
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore

class VipTipsDialog(
    private val fragmentManager: FragmentManager
) : BaseDialogFragment<ViewBinding>(R.layout.dialog_vip_tips) {

    val manager: FragmentManager get() = fragmentManager
    /**
     * Read only in initView, so it must be set before the view is created to take effect.
     */
    var hideTips = false

    override fun createBinding(view: View): ViewBinding = DialogVipTipsBinding.bind(view)

    override fun initView() {
        (binding!! as DialogVipTipsBinding).textView5.isVisible = !hideTips
        (binding!! as DialogVipTipsBinding).vipTipsNever.setOnClickListener {
            PreferenceStore.getInstance().edit { putBoolean("vip_tip", false) }
            dismissSafely()
        }
    }

    override fun getThemeResId() = R.style.DialogThemeWidthWrap
}
