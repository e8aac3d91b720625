package com.talrivel.playlet.pay.viewmodel

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.utils.EventUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/**
 * Arguments are untyped and cast per type: for TYPE_PAY they must be an Activity, a Result.Success
 * holding a String and the MutableStateFlow that receives the pay result (TYPE_WX_PAY the same), or
 * run throws ClassCastException.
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
                val payResult = action as MutableStateFlow<Result<Any?>>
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
                    payResult.value =
                        Result.Success(map.toString())
                } else if (resultStatus == "6001") {
                    payResult.value =
                        Result.Failure(Exception("支付已取消"))
                } else {
                    payResult.value =
                        Result.Failure(Exception(memo))
                }
            }

            else -> {
                // WeChat: the answer holds the PayReq fields as JSON; sendReq is false when WeChat
                // can't take the request, which counts as a failure.
                val json = JSONObject((data as Result.Success<*>).value as String)
                val req = PayReq().apply {
                    appId = json.optString("appid")
                    partnerId = json.optString("partnerid")
                    prepayId = json.optString("prepayid")
                    packageValue = json.optString("package")
                    nonceStr = json.optString("noncestr")
                    timeStamp = json.optString("timestamp")
                    sign = json.optString("sign")
                }
                if (!WXAPIFactory.createWXAPI(activity as Activity, req.appId, true).sendReq(req)) {
                    (action as MutableStateFlow<Result<Any?>>).value = Result.Failure(Exception("微信支付不可用"))
                }
            }
        }
    }

    companion object {
        const val TYPE_PAY = 0
        const val TYPE_WX_PAY = 1
    }
}
