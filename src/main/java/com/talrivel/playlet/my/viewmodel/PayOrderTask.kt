/*
 * Creates an order from orderId and the stored "p_id" preference, fetches payment data for the
 * resulting order id, and on success hands that data to a DispatchRunnable on a new thread.
 * Failures of the payment-data call are posted straight to viewModel.aliPayContinuation, the same
 * target the runnable receives, so one observer sees both paths. The two requests run in sequence
 * because the second uses the id returned by the first.
 */
package com.talrivel.playlet.my.viewmodel

import android.app.Activity
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.CreateOrderRequest
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.PayDataLambda
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.pay.viewmodel.DispatchRunnable

class PayOrderTask(
    private val orderId: String,
    private val payType: String,
    private val viewModel: MyViewModel,
    private val activity: Activity
) {

    suspend fun run() {
        var newOrderId = ""
        val request = CreateOrderRequest(
            orderId,
            PreferenceStore.getInstance().prefs.getString("p_id", ""),
            DataRepository.getInstance()
        )
        when (val result = execute(request)) {
            is Result.Success -> newOrderId = result.value.orderId
            else -> {}
        }
        val data =
            execute(PayDataLambda(newOrderId, payType, DataRepository.getInstance()))
        // A payType of exactly "wx" selects TYPE_WX_PAY; any other string selects TYPE_PAY.
        // Loading results are ignored.
        when (data) {
            // The payment itself runs off the main thread
            is Result.Success -> Thread(DispatchRunnable(if (payType == "wx") DispatchRunnable.TYPE_WX_PAY else DispatchRunnable.TYPE_PAY, activity, data, viewModel.aliPayContinuation)).start()
            is Result.Failure -> viewModel.aliPayContinuation.value = data
            else -> {}
        }
    }
}
