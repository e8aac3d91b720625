// Stand-in for Umeng's MobclickAgent, replacing the served class, which the JVM under Robolectric refuses to load (its
// class file has no stack-map frames: VerifyError). Events are written to the log only (no Umeng service here).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("MobclickAgent", "event " + eventId + " " + label);
    }
}
