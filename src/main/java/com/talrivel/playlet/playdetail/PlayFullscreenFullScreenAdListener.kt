/*
 * Receives full-screen video ad load callbacks for PlayFullscreenActivity and keeps the loaded ad
 * on the activity. Once the ad is cached, it shows the ad and pauses the player, but only if the
 * video isn't playing, the activity isn't finishing and is resumed, and the ad reports ready. Load
 * errors are only logged.
 */
package com.talrivel.playlet.playdetail

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

class PlayFullscreenFullScreenAdListener(
    private val activity: PlayFullscreenActivity
) : TTAdNative.FullScreenVideoAdListener {

    override fun onError(code: Int, msg: String) {
        Log.e("wtf", "onHFullRenderFail: msg=$msg, code=$code")
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        activity.fullScreenAd = ad
    }

    /**
     * The overload without an ad does nothing, and the overload below does the showing.
     */
    override fun onFullScreenVideoCached() = Unit

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        activity.fullScreenAd = ad
        val a = activity
        val player = a.player
        // Returning here leaves the cached ad stored on the activity without showing it.
        if (player.mediaPlayer.isPlaying || a.isFinishing) return
        val fullScreenAd = a.fullScreenAd
        if (fullScreenAd != null && fullScreenAd.mediationManager.isReady && a.resumed) {
            // The activity's adHelper receives the ad's interaction events and is attached before
            // the ad is shown.
            fullScreenAd.setFullScreenVideoAdInteractionListener(a.adHelper)
            fullScreenAd.showFullScreenVideoAd(a)
            player.pause()
        }
    }
}
