/*
 * Drives the episode pay dialog from the order-loading flow. Loading and Success call into
 * pageState, which is skipped when it is null. Success also stores the order id as goodsId and
 * fills both price views. Failure shows the load-failed state with the exception message.
 */
package com.talrivel.playlet.pay.dialog

import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.playlet.databinding.DialogPayEpisodeBinding
import com.talrivel.playlet.pay.model.OrderModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 订单收集器
 *
 */
class PayStateCollector<T>(private val dialog: PayEpisodeDialog) : FlowCollector<Result<OrderModel>> {

    override suspend fun emit(value: Result<OrderModel>) {
        when (value) {
            is Result.Loading -> PayEpisodeDialog.NO_FLAG.also {
                dialog.pageState?.e()
            }

            is Result.Success -> PayEpisodeDialog.NO_FLAG.also {
                dialog.pageState?.a()
                value.value.run {
                    // PayEpisodeClickListener starts a payment only once this value is non-blank.
                    dialog.goodsId = orderId
                    // tvPrice shows money through the monetary_unit_start format, while tvMoney
                    // shows the raw money string.
                    dialog.binding.tvPrice.text = dialog.getString(R.string.monetary_unit_start, money)
                    dialog.binding.tvMoney.text = money
                }
            }

            is Result.Failure -> {
                dialog.showLoadFailed(value.exception.message.toString())
            }
        }
    }
}
