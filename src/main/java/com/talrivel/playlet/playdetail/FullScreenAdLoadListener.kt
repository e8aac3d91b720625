/*
 * Receives full-screen video ad load results for CSJPlayDetailActivity, storing the loaded ad on
 * the activity and showing it once it is cached and ready. Load errors are only logged.
 */
package com.talrivel.playlet.playdetail

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.talrivel.playlet.utils.ToastUtils

/**
 * 插屏广告加载监听
 */
class FullScreenAdLoadListener(private val activity: CSJPlayDetailActivity) : TTAdNative.FullScreenVideoAdListener {
    override fun onError(code: Int, msg: String?) {
        Log.e("wtf", "onFullRenderFail: msg=$msg, code=$code")
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        activity.fullScreenVideoAd = ad
    }

    override fun onFullScreenVideoCached() {
    }

    /**
     * The ad is shown only from this callback, after fullScreenAdCallback is attached so its show
     * and click events reach it; if not ready, a toast appears instead.
     */
    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        activity.fullScreenVideoAd = ad
        activity.fullScreenVideoAd?.let {
            if (it.mediationManager.isReady) {
                // 设置交互监听并展示视频
                it.setFullScreenVideoAdInteractionListener(activity.fullScreenAdCallback)
                it.showFullScreenVideoAd(activity)
            } else {
                ToastUtils.showToast("展示插屏广告--不可用")
            }
        }
    }
}
