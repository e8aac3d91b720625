/*
 * Handles the user dismissing a banner ad. It clears the ad views, hides the pause-ad view and
 * destroys the activity's stored ad. It also removes the list's bottom margin that
 * BannerAdListener set on load.
 */
package com.talrivel.playlet.playdetail

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike

class BannerDislikeListener(
        private val activity: PlayDetailActivity,
        private val isPauseAd: Boolean
) : TTAdDislike.DislikeInteractionCallback {
    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        // Dismissing a pause ad leaves the bottom banner in its container.
        if (!isPauseAd) {
            activity.binding.adContainer.removeAllViews()
        }
        activity.binding.playDetailPauseAdView.visibility = View.GONE
        activity.binding.playDetailPauseAdView.removeAllViews()
        activity.nativeAd?.destroy()
        val layoutParams = activity.binding.playDetailListview.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        activity.binding.playDetailListview.layoutParams = layoutParams
    }

    override fun onCancel() {
    }

    override fun onShow() {
    }
}
