// Part of the Pangle stand-in: the ad loader. A slot with a code id loads at once (callbacks on the main thread); a slot
// without one, or a load before TTAdSdk.start has succeeded, fails through onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

final class PlaceholderAdNative implements TTAdNative {

    private final Context context;

    PlaceholderAdNative(Context context) {
        this.context = context;
    }

    /** Why the slot can't load, or null. */
    private static String refusal(AdSlot slot) {
        if (!TTAdSdk.started) return "ad SDK not started";
        if (slot == null || TextUtils.isEmpty(slot.codeId)) return "empty code id";
        return null;
    }

    /**
     * The timeout is ignored and the result is posted at once, while the real SDK fails a splash
     * load that runs past it.
     */
    @Override
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        String refusal = refusal(slot);
        TTAdSdk.MAIN.post(() -> {
            if (refusal != null) {
                listener.onSplashLoadFail(new CSJAdError(40000, refusal));
                return;
            }
            // Render success follows load success straight away, so onSplashRenderFail never fires
            // here, unlike the real SDK, which renders first.
            CSJSplashAd ad = new CSJSplashAd(slot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        String refusal = refusal(slot);
        TTAdSdk.MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(40000, refusal);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            ads.add(new TTNativeExpressAd(context, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        String refusal = refusal(slot);
        TTAdSdk.MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(40000, refusal);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String refusal = refusal(slot);
        TTAdSdk.MAIN.post(() -> {
            if (refusal != null) {
                listener.onError(40000, refusal);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }
}
