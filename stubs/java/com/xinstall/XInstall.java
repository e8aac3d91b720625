// Stand-in for the XInstall attribution SDK (not served by Maven). With no XInstall service here, install and wake-up
// params answer with no data: getInstallParam once with an empty record, getWakeUpParam only for an intent opened
// from a link (one with a data URI), also with an empty record.
package com.xinstall;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.heytap.mcssdk.utils.b;
import com.xinstall.model.a;

public final class XInstall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean debug;
    private static boolean fetched;

    private XInstall() {
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) return context.getPackageName().equals(info.processName);
        }
        return true;
    }

    public static void init(Context context) {
        if (debug) Log.d("XInstall", "init " + context.getPackageName());
    }

    public static void setDebug(boolean on) {
        debug = on;
    }

    /** Keeps the launch intent (here: only logged). */
    public static void saveInfoAndByLauncherActivityAndIntent(Activity activity, Intent intent) {
        if (debug) Log.d("XInstall", "launch intent " + intent);
    }

    public static void getInstallParam(b adapter) {
        final boolean first = !fetched;
        fetched = true;
        MAIN.post(() -> adapter.g(new a(first)));
    }

    public static void getWakeUpParam(Activity activity, Intent intent, b adapter) {
        if (adapter == null || intent == null || intent.getData() == null) return;
        MAIN.post(() -> adapter.g(new a(false)));
    }
}
