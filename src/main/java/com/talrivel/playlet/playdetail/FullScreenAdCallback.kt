package com.talrivel.playlet.playdetail

import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * class describe: 全屏视频广告回调接口
 */
class FullScreenAdCallback(private val activity: PlayDetailActivity, private val videoId: String) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    // 全屏广告展示
    override fun onAdShow() {
        // Full-screen shows report "1" and bar clicks "2", both under "play" for videoId.
        activity.viewModel.reportAd("play", videoId, "1")
    }

    // 全屏广告关闭
    override fun onAdClose() {
        // Only closing the ad sets needBuyVipOnResume in this listener.
        activity.needBuyVipOnResume = true
        // An ad shown over the page (not as a screen of its own) leaves the page resumed.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) activity.onPageActive()
    }

    // 全屏广告视频栏目点击
    override fun onAdVideoBarClick() {
        activity.viewModel.reportAd("play", videoId, "2")
    }

    // 全屏广告视频播放完成
    override fun onVideoComplete() {}

    // 全屏广告视频跳过
    override fun onSkippedVideo() {}
}
