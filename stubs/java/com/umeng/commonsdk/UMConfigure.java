// Stand-in for Umeng's UMConfigure, replacing the served class: the served Umeng classes carry no JVM stack-map frames
// (Android's runtime never checks them), so the JVM under Robolectric refuses to load them (VerifyError). It keeps the
// settings; nothing is sent (no Umeng service here).
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    static String appKey;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        // The context, deviceType and pushSecret are ignored here, unlike Umeng's init.
        appKey = appkey;
        if (logEnabled) Log.i("UMConfigure", "init " + appkey + " / " + channel);
    }
}
