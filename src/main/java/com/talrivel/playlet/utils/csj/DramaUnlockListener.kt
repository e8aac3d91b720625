/*
 * Adapts the drama SDK's unlock listener so no unlock dialog is shown: each started unlock flow is
 * confirmed at once for ad-based unlocking, while the end hook only logs and custom ads fall back
 * to the SDK default.
 */
package com.talrivel.playlet.utils.csj

import android.util.Log
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod

class DramaUnlockListener : IDJXDramaUnlockListener {

    override fun unlockFlowStart(
        drama: DJXDrama,
        callback: IDJXDramaUnlockListener.UnlockCallback,
        others: Map<String, Any>?
    ) {
        // 不展示解锁弹窗，直接回调 callback.onConfirm() 传入解锁信息（看广告解锁）
        callback.onConfirm(
            DJXDramaUnlockInfo(
                drama.id, 2, DJXDramaUnlockMethod.METHOD_AD,
                false
            )
        )
        // This runs after onConfirm returns, so the log records a confirmation already sent.
        Log.d(TAG, "unlockFlowStart: $drama")
    }

    override fun unlockFlowEnd(
        drama: DJXDrama,
        status: IDJXDramaUnlockListener.UnlockErrorStatus?,
        others: Map<String, Any>?
    ) {
        Log.d(TAG, "unlockFlowEnd: $drama")
    }

    override fun showCustomAd(drama: DJXDrama?, callback: IDJXDramaUnlockListener.CustomAdCallback?) {
        // 使用SDK的默认实现
        super.showCustomAd(drama, callback)
    }
    companion object {
        const val TAG = "DefaultDramaUnlockListener"
    }
}
