/*
 * Forwards a banner ad's clicks and impressions to the activity's view model for the episode's
 * video id. Render failures are only logged.
 */
package com.talrivel.playlet.playdetail

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Reports banner clicks ("1") and impressions ("2") for videoId through viewModel.reportAd under
 * "video_info".
 */
class BannerInteractionListener(
        private val activity: PlayDetailActivity,
        private val videoId: String
) : TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(view: View?, type: Int) {
        activity.viewModel.reportAd("video_info", videoId, "1")
    }

    override fun onAdShow(view: View?, type: Int) {
        activity.viewModel.reportAd("video_info", videoId, "2")
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        Log.e("wtf", "onRenderFail: msg=$msg, code=$code")
    }

    /**
     * Nothing to do here, because BannerAdListener already added the ad view to its container when
     * the ad loaded.
     */
    override fun onRenderSuccess(view: View?, width: Float, height: Float) {}
}
