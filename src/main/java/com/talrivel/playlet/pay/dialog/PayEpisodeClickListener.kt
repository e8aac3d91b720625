/*
 * Handles taps on the episode pay dialog's buttons: type 0 dismisses the dialog, and any other
 * type starts a payment. Payment starts only when goodsId is non-blank, which PayStateCollector
 * sets once the order loads. It then shows the delayed loading dialog and launches PayCoroutine in
 * the view model's scope.
 */
package com.talrivel.playlet.pay.dialog

import android.view.View
import androidx.lifecycle.viewModelScope
import com.talrivel.playlet.pay.viewmodel.PayCoroutine
import kotlinx.coroutines.launch

/**
 * 剧集类支付内部弹窗点击监听器
 */
class PayEpisodeClickListener(
    private val dialog: PayEpisodeDialog,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // NO_FLAG.also only wraps the action; the value of the when is discarded.
            0 -> PayEpisodeDialog.NO_FLAG.also {
                // 关闭
                dialog.dismissSafely()
            }

            else -> PayEpisodeDialog.NO_FLAG.also {
                // 支付
                if (dialog.goodsId.isNotBlank()) {
                    dialog._loadingDialog.showDelayed()
                    dialog.viewModel.viewModelScope.launch(
                        block = PayCoroutine(
                            dialog.viewModel,
                            dialog.goodsId,
                            dialog.payType,
                            dialog.requireActivity(),
                            null
                        )
                    )
                }
            }
        }
    }
}
