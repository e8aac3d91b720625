/*
 * Collects ad-config results from a flow and starts loading the matching ad for
 * PlayDetailActivity. A successful AdModel with a non-empty markCode picks the kind of ad by its
 * position. "video_info" gets a banner express ad sized to the screen width and 52 dp high, and
 * any other position gets a vertical full-screen video ad. For each kind, the slot, the loader and
 * the listeners are stored on the activity, and the load call reads the slot back from those
 * fields. Loading results do nothing, and failures are only logged.
 */
package com.talrivel.playlet.playdetail

import android.text.TextUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.datasource.commonmodel.AdModel
import com.talrivel.playlet.utils.DisplayUtils

class PlayDetailAdLoadCollector<T>(private val activity: PlayDetailActivity) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (val result = value as Result<*>) {
            is Result.Loading -> {

            }

            is Result.Success -> {
                // The Success value is cast to AdModel, so any other payload throws here; a null
                // or empty markCode ends the branch with nothing loaded and the current ad views
                // left as they are.
                if (!TextUtils.isEmpty((result.value as AdModel).markCode)) {
                    val model = result.value as AdModel
                    if (model.position == "video_info") {
                        val slotId = model.markCode!!
                        // Both banner hosts are emptied before the new load, so no view from an
                        // earlier banner stays on screen.
                        activity.binding.adContainer.removeAllViews()
                        activity.binding.playDetailPauseAdView.removeAllViews()
                        val width = DisplayUtils.screenWidth(activity)
                        val height = DisplayUtils.dpToPx(activity, 52f)
                        activity.nativeAdSlot = AdSlot.Builder()
                            .setCodeId(slotId)
                            .setImageAcceptedSize(width, height).build()
                        activity.nativeAdLoader =
                            TTAdSdk.getAdManager().createAdNative(activity)
                        val listener = BannerAdListener(activity, false)
                        activity.nativeAdListener = BannerInteractionListener(activity, slotId)
                        activity.dislikeCallback =
                            BannerDislikeListener(activity, false)
                        activity.nativeAdLoader?.loadBannerExpressAd(
                            activity.nativeAdSlot, listener
                        )
                    } else {
                        val slotId = model.markCode!!
                        activity.fullScreenAdSlot = AdSlot.Builder()
                            .setCodeId(slotId)
                            // 1 = vertical
                            .setOrientation(1)
                            .build()
                        // A new loader is made on every such success, replacing the one the
                        // activity held.
                        activity.fullScreenAdLoader =
                            TTAdSdk.getAdManager().createAdNative(activity)
                        val listener = FullScreenAdListener(activity)
                        activity.fullScreenCallback = FullScreenAdCallback(activity, slotId)
                        activity.fullScreenAdLoader?.loadFullScreenVideoAd(
                            activity.fullScreenAdSlot,
                            listener
                        )
                    }
                }
            }

            is Result.Failure -> {
                CommonUtils.logTagged("wtf", "ad Failure: ${result.exception.message}")
            }
        }
    }
}
