package com.talrivel.playlet.utils.csj

import android.util.Log
import com.bytedance.sdk.djx.DJXSdk

/**
 * 短剧SDK启动回调：把是否成功交给 callback
 */
class DjxStartCallback(private val callback: (Boolean) -> Unit) : DJXSdk.StartListener {
    override fun onStartComplete(isSuccess: Boolean, message: String?) {
        Log.d("DjxStartCallback", "start complete: $isSuccess, msg = $message")
        callback(isSuccess)
    }
}
