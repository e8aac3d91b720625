// Stand-in for the Pangle (CSJ) ad SDK entry point, which Maven does not serve: init keeps the config, start answers
// success on the main thread once init has run, and the ad manager makes loaders whose ads are plain placeholder views.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static TTAdConfig config;
    static boolean started;

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new PlaceholderAdNative(context);
        }
    };

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        MAIN.post(() -> {
            if (config == null) {
                callback.fail(4000, "TTAdSdk.init was not called");
            } else {
                started = true;
                callback.success();
            }
        });
    }

    /** Takes the new settings data (the personalised-ads switch) into the running config. */
    public static void updateAdConfig(TTAdConfig adConfig) {
        if (config == null) config = adConfig;
        else config.data = adConfig.data;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
