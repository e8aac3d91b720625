package com.talrivel.playlet.playdetail

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * 广告交互监听
 * 处理全屏视频广告交互事件（横屏播放广告）
 */
class AdInteractionListener(
    private val activity: PlayFullscreenActivity,
    private val dramaId: String
) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    
    /**
     * Show and bar click are reported under "play_transverse" with the id given here, which
     * reportAd takes as the slot's mark code. Close, complete and skip report nothing.
     */
    override fun onAdShow() {

        activity.viewModel.reportAd("play_transverse", dramaId, "1")
    }

    override fun onAdVideoBarClick() {

        activity.viewModel.reportAd("play_transverse", dramaId, "2")
    }

    override fun onAdClose() {
    }

    override fun onVideoComplete() {
    }

    override fun onSkippedVideo() {
    }
}
