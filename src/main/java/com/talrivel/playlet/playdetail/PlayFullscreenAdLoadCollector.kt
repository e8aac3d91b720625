/*
 * Starts a full-screen video ad for the fullscreen player when ad info arrives. On success it
 * reads an AdModel, builds an AdSlot from its markCode and creates a TTAdNative. It then stores
 * the slot, the native and an AdInteractionListener on the activity and begins loading with a
 * PlayFullscreenFullScreenAdListener. Loading and failure results are ignored.
 */
package com.talrivel.playlet.playdetail

import android.text.TextUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.commonmodel.AdModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 广告加载结果收集器 - 处理广告信息加载结果
 */
class PlayFullscreenAdLoadCollector<T>(private val activity: PlayFullscreenActivity) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (value) {
            is Result.Loading -> {
            }
            is Result.Success<*> -> {
                val adModel = value.value as AdModel
                // A null or empty markCode ends emit without touching the activity, so no ad is
                // requested.
                if (TextUtils.isEmpty(adModel.markCode)) {
                    return
                }
                val adCodeId = adModel.markCode!!
                activity.adSlot = AdSlot.Builder()
                    .setCodeId(adCodeId)
                    .setOrientation(2)
                    .build()

                val adNative = TTAdSdk.getAdManager().createAdNative(activity)
                activity.apply {
                    this.adNative = adNative
                    val adListener = PlayFullscreenFullScreenAdListener(activity)
                    this.adHelper = AdInteractionListener(activity, adCodeId)
                    adNative?.loadFullScreenVideoAd(this.adSlot, adListener)
                }
            }
            is Result.Failure -> {
            }
        }
    }
}
