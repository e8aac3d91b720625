/*
 * Listens to the splash ad SDK for the activity. A load or render failure moves on with
 * startMainActivity(true). A rendered ad is stored on the activity, shown in its splash container
 * and tracked. Show and click events are reported for the "spread" position with codes "1" and
 * "2", using the ad result's markCode. Closing the ad moves on with startMainActivity(false).
 */
package com.talrivel.playlet.splash

import android.util.Log
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.commonmodel.AdModel

class SplashAdCallback(
    private val adResult: Result<AdModel>,
    private val activity: SplashActivity
) : TTAdNative.CSJSplashAdListener {

    /**
     * Nothing happens on load success; the ad is handled only once rendering succeeds.
     */
    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
    }

    override fun onSplashLoadFail(error: CSJAdError?) {
        Log.e("wtf", "onSplashLoadFail: ${error?.msg}")
        activity.startMainActivity(true)
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        activity.run {
            // Stored on the activity so the ad outlives this callback; a null ad is stored as
            // well, and then the safe call below shows nothing.
            splashAd = ad
            ad?.apply {
                setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                    override fun onSplashAdShow(ad: CSJSplashAd?) {
                        Log.e("wakeUpAdapter", "显示广告")

                        // Reported only when the ad position request succeeded and its markCode is
                        // non-null and non-empty; otherwise the show goes unrecorded.
                        if (adResult is Result.Success) {
                            adResult.data.markCode?.let { markCode ->
                                if (markCode.isNotEmpty()) {
                                    viewModel.reportAdEvent(
                                        "spread",
                                        markCode,
                                        "1"
                                    )
                                }
                            }
                        }
                    }

                    override fun onSplashAdClick(ad: CSJSplashAd?) {
                        if (adResult is Result.Success) {
                            adResult.data.markCode?.let { markCode ->
                                if (markCode.isNotEmpty()) {
                                    viewModel.reportAdEvent(
                                        "spread",
                                        markCode,
                                        "2"
                                    )
                                }
                            }
                        }
                    }

                    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                        // Close types 1 and 2 both continue to the main screen; any other close
                        // type leaves the activity where it is.
                        if (closeType == 1) {
                            activity.startMainActivity(false)
                        } else if (closeType == 2) {
                            activity.startMainActivity(false)
                        }
                    }
                })
            }
            splashAd?.showSplashView(binding.splashContainer)
        }
    }

    override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
        Log.e("wtf", "onSplashRenderFail: ${error?.msg}")
        activity.startMainActivity(true)
    }

}
