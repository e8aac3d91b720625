package com.talrivel.playlet.playdetail

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * class describe: 全屏视频广告监听器
 */
class FullScreenAdListener(private val activity: PlayDetailActivity) : TTAdNative.FullScreenVideoAdListener {
    // 广告加载成功
    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
        activity.fullScreenAd = ad
    }

    // 广告缓存成功
    override fun onFullScreenVideoCached() {}
    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
        // Stores the cached ad. It is shown only when playback is stopped and the activity is
        // neither finishing nor inactive. The user must also still be on the last-played episode,
        // and mediation must report ready.
        activity.fullScreenAd = ad
        if (activity.player?.isPlaying() != true
                && !activity.isFinishing
                && activity.currentIndex == activity.currentPlayIndex
                && activity.fullScreenAd?.mediationManager?.isReady == true
                && activity.isPlayActive) {
            activity.fullScreenAd?.run {
                setFullScreenVideoAdInteractionListener(activity.fullScreenCallback)
                showFullScreenVideoAd(activity)
                // Pauses after showing so the episode does not keep playing under the ad; the page
                // counts as inactive until the ad closes, so a start on prepare pauses again.
                activity.player?.pause()
                activity.isPlayActive = false
            }
        }
    }

    // 广告加载失败
    override fun onError(code: Int, msg: String?) {
        Log.e("wtf", "onFullRenderFail: msg=$msg, code=$code")
    }
}
