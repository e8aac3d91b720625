// Stand-in for the Umeng push channel of Xiaomi devices (not served by Maven): registers only on MIUI, which this host
// is not, so it logs and does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public final class MiPushRegistar {
    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
        // Even on a Xiaomi device nothing is registered here, unlike the real channel.
        if (!"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            Log.i("MiPushRegistar", "not a Xiaomi device, channel not registered");
        }
    }
}
