/*
 * Places a loaded banner express ad on the play-detail page. The first ad is stored on the
 * activity and wired to the activity's interaction and dislike callbacks. Its view goes into the
 * pause-ad view when built with isPauseAd, or into the ad container otherwise. The list also gets
 * a 50dp bottom margin so the ad does not cover it, and BannerDislikeListener undoes these steps.
 */
package com.talrivel.playlet.playdetail

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.talrivel.core.utils.CommonUtils

class BannerAdListener(
        private val activity: PlayDetailActivity,
        private val isPauseAd: Boolean
) : TTAdNative.NativeExpressAdListener {
    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        Log.e("wtf", "onNativeExpressAdLoad: ads=${ads}")
        // Only the first ad of a non-empty list is used; a null or empty list leaves the page
        // unchanged.
        if (ads != null && ads.size > 0) {
            val loadAd = ads.get(0)
            activity.nativeAd = loadAd
            loadAd?.setExpressInteractionListener(activity.nativeAdListener)
            loadAd?.setDislikeCallback(activity, activity.dislikeCallback)

            val view = loadAd?.expressAdView
            if (view != null) {
                // A pause ad keeps the bottom banner in place. The pause view is cleared on every
                // load so it never holds two ad views.
                if (!isPauseAd) {
                    activity.binding.adContainer.removeAllViews()
                }
                activity.binding.playDetailPauseAdView.removeAllViews()
                val layoutParams = activity.binding.playDetailListview.layoutParams as ViewGroup.MarginLayoutParams
                // Reserves 50dp below the list for the ad (in the page-state layout that holds the
                // list, whose params are margin params).
                layoutParams.setMargins(0, 0, 0, CommonUtils.dpToPx(50f, activity.context))
                activity.binding.playDetailListview.layoutParams = layoutParams
                if (isPauseAd) {
                    activity.binding.playDetailPauseAdView.visibility = View.VISIBLE
                    activity.binding.playDetailPauseAdView.addView(view)
                } else {
                    activity.binding.adContainer.addView(view)
                }
            }

        }
    }

    override fun onError(code: Int, msg: String?) {
        Log.e("wtf", "onRenderFail: msg=$msg, code=$code")
    }

}
