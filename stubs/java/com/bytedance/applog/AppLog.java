// Stand-in for ByteDance AppLog (not served by Maven): keeps the config; reports go nowhere (no analytics service here).
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public final class AppLog {

    private static InitConfig config;
    private static boolean encryptAndCompress;

    private AppLog() {
    }

    public static void setEncryptAndCompress(boolean on) {
        encryptAndCompress = on;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        Log.d("AppLog", "init " + initConfig.appId + " / " + initConfig.channel);
    }
}
