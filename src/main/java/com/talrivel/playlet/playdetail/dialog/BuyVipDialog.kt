/*
 * Offers a VIP upgrade with an open button and a close button, each running its own callback and
 * then dismissing the dialog. Outside touches do not close it.
 */
package com.talrivel.playlet.playdetail.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseDialogFragment
import com.talrivel.playlet.databinding.DialogBuyVipBinding

class BuyVipDialog(
    private val fragmentManager: FragmentManager,
    val onOpenVip: () -> Unit,
    private val onCloseCallback: () -> Unit
) : BaseDialogFragment<DialogBuyVipBinding>(R.layout.dialog_buy_vip) {

    /**
     * Checked only in initView, so it must be set before the view is created; when false, the
     * layout's own description text stays.
     */
    var showCsjDesc = false

    override fun createBinding(view: View): DialogBuyVipBinding = DialogBuyVipBinding.bind(view)

    override fun initView() {
        if (showCsjDesc) binding.dialogOpenVipDes.text = getString(R.string.open_csj_vip_desc)
        binding.dialogVipOpen.setOnClickListener {
            onOpenVip()
            dismiss()
        }

        binding.dialogVipClose.setOnClickListener {
            onCloseCallback()
            dismiss()
        }
    }

    override fun isCanceledOnTouchOutside(): Boolean = false
}
