package com.talrivel.playlet.utils.csj

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * 广告SDK启动回调：记录结果后交给 callback
 */
class CsjStartCallback(private val callback: TTAdSdk.Callback) : TTAdSdk.Callback {
    override fun success() {
        Log.d("CsjStartCallback", "start success")
        callback.success()
    }

    override fun fail(code: Int, message: String?) {
        Log.d("CsjStartCallback", "start failed, code = $code, msg = $message")
        callback.fail(code, message)
    }
}
