// Stand-in for the Umeng push channel of OPPO devices (not served by Maven): registers only on ColorOS, which this host
// is not, so it logs and does nothing.
package org.android.agoo.oppo;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public final class OppoRegister {
    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
        // Even on an OPPO device nothing is registered here, unlike the real channel.
        if (!"OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
            Log.i("OppoRegister", "not an OPPO device, channel not registered");
        }
    }
}
