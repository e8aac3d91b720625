/*
 * Turns payment results into dialog actions. Loading is ignored. Success and Failure both dismiss
 * the loading indicator and the dialog, then report true or false through paySuccessCallback.
 * Failure also shows a toast of the exception message; because of toString, a null message appears
 * as the text "null".
 */
package com.talrivel.playlet.pay.dialog

import com.talrivel.core.http.Result
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 支付数据收集器
 *
 */
class PayResultCollector<T>(private val dialog: PayEpisodeDialog) : FlowCollector<Result<Any?>> {

    override suspend fun emit(value: Result<Any?>) {
        when (value) {
            is Result.Loading -> {}

            is Result.Success -> PayEpisodeDialog.NO_FLAG.also {
                //支付成功
                dialog.dismissLoading()
                dialog.dismissSafely()
                dialog.let {
                    it.paySuccessCallback.invoke(true)
                }
            }

            is Result.Failure -> PayEpisodeDialog.NO_FLAG.also {
                //支付失败
                dialog.dismissLoading()
                dialog.dismissSafely()
                dialog.let {
                    it.paySuccessCallback.invoke(false)
                }
                ToastUtils.show(value.exception.message.toString())
            }
        }
    }
}
