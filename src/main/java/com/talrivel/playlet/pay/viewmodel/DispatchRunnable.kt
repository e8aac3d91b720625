package com.talrivel.playlet.pay.viewmodel

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.utils.EventUtils
import java.io.IOException
import retrofit2.d
import retrofit2.h
import retrofit2.z

/**
 * Arguments are untyped and cast per type: for TYPE_PAY they must be an Activity, a Result.Success
 * holding a String and a PayViewModel, or run throws ClassCastException.
 */
class DispatchRunnable(
    private val type: Int,
    private val activity: Any,
    private val data: Any,
    private val action: Any
) : Runnable {
    override fun run() {
        when (type) {
            TYPE_PAY -> {
                val payActivity = activity as Activity
                val order = data as Result.Success<*>
                val model = action as PayViewModel
                // payV2 blocks until the payment UI returns, which is why this runs off the main
                // thread.
                val payResp = PayTask(payActivity).payV2(
                    (order.value as String), true
                )
                val resultStatus = payResp["resultStatus"]
                val map = payResp["result"]
                val memo = payResp["memo"]
                // Status 9000 counts as success, 6001 as a user cancel, and any other status
                // becomes a failure carrying memo.
                if (resultStatus == "9000") {
                    val mobile =
                        PreferenceStore.get().preferences.getString("u_mobile", "")
                    EventUtils.trackEvent("wulong_app_pay", mobile)
                    // The value is set from a background thread, so collectors see the update off
                    // the main thread.
                    model.payResult.value =
                        Result.Success(map.toString())
                } else if (resultStatus == "6001") {
                    model.payResult.value =
                        Result.Failure(Exception("支付已取消"))
                } else {
                    model.payResult.value =
                        Result.Failure(Exception(memo))
                }
            }

            else -> {
                // Delivers a Retrofit callback result, reporting a cancelled call as a failure
                val call = (activity as h.a.a).`this$0`
                val callback = data as d
                val response = action as z
                if (call.b.isCanceled()) {
                    callback.a(call, IOException("Canceled"))
                } else {
                    callback.b(call, response)
                }
            }
        }
    }

    companion object {
        const val TYPE_PAY = 0
    }
}
