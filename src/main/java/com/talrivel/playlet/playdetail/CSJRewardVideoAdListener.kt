/*
 * Loads a reward video ad for CSJPlayDetailActivity and turns its outcome into a verdict on the
 * activity's customAdCallback. Once the ad loads, the nested interaction listener is attached and
 * the ad is shown. A video error or a skip reports false, while onRewardArrived passes on the ad's
 * own verdict. The activity's adShown flag is the shared state: onRewardArrived sets it, and
 * onSkippedVideo reads it so a skip after a verified reward does not also report false.
 */
package com.talrivel.playlet.playdetail

import android.os.Bundle
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class CSJRewardVideoAdListener(private val activity: CSJPlayDetailActivity) :
    TTAdNative.RewardVideoAdListener {
    // An ad that fails to load reports false, so the waiting unlock flow is answered.
    override fun onError(code: Int, message: String?) {
        activity.customAdCallback?.onRewardVerify(DJXRewardAdResult(false))
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        // The listener is attached before showRewardVideoAd so the show and reward events of this
        // play reach it; a null ad is neither wired nor shown.
        ad?.setRewardAdInteractionListener(RewardAdInteractionListener(activity))
        ad?.showRewardVideoAd(activity)
    }

    override fun onRewardVideoCached() {
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
    }

    class RewardAdInteractionListener(private val activity: CSJPlayDetailActivity) :
        TTRewardVideoAd.RewardAdInteractionListener {
        override fun onAdShow() {
            activity.customAdCallback?.onShow("")
        }

        override fun onAdVideoBarClick() {
        }

        override fun onAdClose() {
        }

        override fun onVideoComplete() {
        }

        override fun onVideoError() {
            activity.customAdCallback?.onRewardVerify(
                DJXRewardAdResult(false)
            )
        }

        override fun onRewardVerify(
            rewardVerify: Boolean,
            rewardAmount: Int,
            rewardName: String,
            code: Int,
            errorMsg: String
        ) {
        }

        override fun onRewardArrived(
            rewardVerify: Boolean,
            rewardType: Int,
            extraInfo: Bundle
        ) {
            val result = DJXRewardAdResult(rewardVerify)
            activity.adShown = rewardVerify
            activity.customAdCallback?.onRewardVerify(result)
        }

        override fun onSkippedVideo() {
            if (!activity.adShown) activity.customAdCallback?.onRewardVerify(
                DJXRewardAdResult(false)
            )
        }
    }

}
