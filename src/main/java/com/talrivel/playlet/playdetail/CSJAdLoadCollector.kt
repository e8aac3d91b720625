/*
 * Turns an ad-config result into an ad request whenever it succeeds with a non-empty slotId,
 * picking the ad type from the position field. "video_info" loads a banner express ad for the
 * activity's adContainer, "unlock_csj_video" loads a reward video, and every other position loads
 * a full-screen video. For the banner and full-screen branches, the slot, the ad native and the
 * callbacks are stored on the activity before the load starts, and the load's result goes to the
 * listener passed in. Loading results are ignored and failures are only logged.
 */
package com.talrivel.playlet.playdetail

import android.text.TextUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.datasource.commonmodel.AdModel
import com.talrivel.playlet.utils.DisplayUtils
import kotlinx.coroutines.flow.FlowCollector

class CSJAdLoadCollector(
    private val activity: CSJPlayDetailActivity
) : FlowCollector<Result<AdModel>> {

    override suspend fun emit(result: Result<AdModel>) {
        val a = activity
        when (result) {
            is Result.Loading -> Unit
            is Result.Success -> {
                val data = result.value
                // A null or empty slotId ends handling here, so no request starts and the
                // activity's ad fields keep their earlier values.
                if (TextUtils.isEmpty(data.slotId)) return
                when (data.position) {
                    "video_info" -> {
                        // The isEmpty check above already rules out null, so the empty fallback
                        // here, as in the other branches, only satisfies the nullable type.
                        val slotId = data.slotId ?: ""
                        // The container is cleared before the new request, so an earlier banner is
                        // not left in place while this one loads.
                        a.binding.adContainer.removeAllViews()
                        val expectedWidth = DisplayUtils.screenWidth(a)
                        // The requested image size is the full screen width by 52 dp, converted to
                        // pixels for this activity.
                        val expectedHeight = DisplayUtils.dpToPx(a, 52f)
                        a.drawAdSlot = AdSlot.Builder()
                            .setCodeId(slotId)
                            .setImageAcceptedSize(expectedWidth, expectedHeight)
                            .build()
                        a.drawAdNative = TTAdSdk.getAdManager().createAdNative(a)
                        val listener = NativeAdLoadListener(a)
                        // Interaction and dislike listeners are replaced before the request starts, so
                        // the new load reports against this slotId.
                        a.expressAdListener = ExpressAdEventListener(a, slotId)
                        a.dislikeCallback = DislikeAdListener(a)
                        // The banner load result arrives at NativeAdLoadListener, which is built
                        // on the same activity whose fields were just set.
                        a.drawAdNative?.loadBannerExpressAd(a.drawAdSlot, listener)
                    }
                    "unlock_csj_video" -> {
                        val slotId = data.slotId ?: ""
                        val adSlot = AdSlot.Builder()
                            .setCodeId(slotId)
                            .setOrientation(TTAdConstant.VERTICAL)
                            .setAdLoadType(TTAdLoadType.LOAD)
                            .build()
                        // This reward ad is not kept on the activity; its listener answers the
                        // activity's unlock callback.
                        TTAdSdk.getAdManager().createAdNative(a).loadRewardVideoAd(adSlot, CSJRewardVideoAdListener(a))
                    }
                    else -> {
                        // This branch also catches a null position, so any position other than the
                        // two named ones is treated as a full-screen ad.
                        val slotId = data.slotId ?: ""
                        a.fullScreenAdSlot = AdSlot.Builder()
                            .setCodeId(slotId)
                            .setOrientation(TTAdConstant.VERTICAL)
                            .build()
                        a.fullScreenAdNative = TTAdSdk.getAdManager().createAdNative(a)
                        val listener = FullScreenAdLoadListener(a)
                        // The slotId-bound callback is stored on the activity, while the load
                        // itself reports to FullScreenAdLoadListener.
                        a.fullScreenAdCallback = PlayDetailVipAdListener(a, slotId)
                        a.fullScreenAdNative?.loadFullScreenVideoAd(a.fullScreenAdSlot, listener)
                    }
                }
            }
            is Result.Failure -> {
                // On failure no ad is requested and none of the activity's ad fields change.
                CommonUtils.logTagged("wtf", "ad Failure: ${result.exception.message}")
            }
        }
    }
}
