// Stand-in for Umeng's PushAgent, replacing the served class, which the JVM under Robolectric refuses to load
// (VerifyError: no stack-map frames). Registration needs Umeng's native push channel (Android-only .so files) and its
// servers, neither of which is here, so register answers onFailure.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

    private static PushAgent instance;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        // The handler is only kept: unlike Umeng, this stub never passes a notification click to
        // it.
        this.clickHandler = handler;
    }

    public void register(IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure("-1", "push channel unavailable: no native push library or push server here"));
    }
}
