/*
 * Runs order and payment requests in viewModelScope. createOrder and queryOrder set orderResult to
 * Loading, then publish the request's Result to it. pay fetches pay data and hands it to
 * DispatchRunnable on a new thread, which writes the outcome into payResult.
 */
package com.talrivel.playlet.pay.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.CreateOrderRequest
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.PayDataLambda
import com.talrivel.playlet.datasource.QueryOrderCoroutine
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.pay.model.OrderModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PayViewModel : ViewModel() {

    private val orderResult = MutableStateFlow<Result<OrderModel>>(Result.Loading)
    /**
     * This exposes the mutable flow itself, not a read-only view, so callers can also write to it.
     */
    val orderResultFlow = orderResult

    fun createOrder(goodsJson: String) {
        orderResult.value = Result.Loading
        viewModelScope.launch {
            orderResult.value =
                execute(
                    CreateOrderRequest(
                        goodsJson,
                        PreferenceStore.get().preferences.getString("p_id", ""),
                        DataRepository.getInstance()
                    )
                )
        }
    }

    fun queryOrder(orderId: String) {
        orderResult.value = Result.Loading
        viewModelScope.launch {
            orderResult.value =
                execute(
                    QueryOrderCoroutine(
                        orderId,
                        DataRepository.getInstance()
                    )
                )
        }
    }

    /**
     * pay never resets this to Loading, so a repeated call keeps showing the previous result until
     * the new one lands.
     */
    val payResult = MutableStateFlow<Result<Any?>>(Result.Loading)
    val payResultFlow = payResult

    /**
     * As a member extension, this is callable only where the view model is in scope, e.g. with(vm)
     * { activity.pay(id, "wx") }.
     */
    fun Activity.pay(orderId: String?, type: String) {
        viewModelScope.launch {
            // async followed at once by await acts like calling execute directly in this
            // coroutine.
            async {
                execute(
                    PayDataLambda(
                        orderId,
                        type,
                        DataRepository.getInstance()
                    )
                )
            }.await().also { order ->
                when (order) {
                    is Result.Success -> {
                        // Only "wx" selects WeChat; any other string goes to the Alipay branch.
                        DispatchRunnable(
                            if (type == "wx") DispatchRunnable.TYPE_WX_PAY else DispatchRunnable.TYPE_PAY,
                            this@pay,
                            order,
                            payResult
                        ).let {
                            // A plain thread keeps the blocking pay call off the coroutine, and it
                            // sets payResult from there.
                            Thread(it).start()
                        }
                    }

                    is Result.Failure -> {
                        // A Failure is forwarded unchanged, while Loading leaves payResult as it
                        // was.
                        payResult.value = order
                    }

                    is Result.Loading -> {
                    }
                }

            }
        }
    }

}
