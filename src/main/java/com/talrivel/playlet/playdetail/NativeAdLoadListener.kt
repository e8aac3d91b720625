/*
 * Installs the first loaded feed ad into the activity's ad container, attaching the activity's
 * interaction and dislike listeners first. A null or empty list, or a load error, leaves the
 * container as it was.
 */
package com.talrivel.playlet.playdetail

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 原生广告加载监听
 * 处理原生广告加载成功/失败
 */
class NativeAdLoadListener(private val activity: CSJPlayDetailActivity) : TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String?) {
        Log.e("wtf", "onError: msg=$message, code=$code")
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        Log.e("wtf", "onNativeExpressAdLoad: ads=$ads")
        
        if (ads != null && ads.isNotEmpty()) {
            // Only the first ad in the list is used; any others are ignored.
            activity.expressAd = ads[0]
            activity.expressAd?.setExpressInteractionListener(activity.expressAdListener)
            activity.expressAd?.setDislikeCallback(activity, activity.dislikeCallback)
            
            // With no ad view, expressAd and its listeners stay set but the old view remains in
            // the container.
            val adView = activity.expressAd?.expressAdView ?: return
            // 移除旧的广告视图
            activity.binding.adContainer.removeAllViews()
            // 添加新的广告视图
            activity.binding.adContainer.addView(adView)
        }
    }
}
