// Stand-in for the XInstall attribution SDK (not served by Maven). With no XInstall service here, install params answer
// with no data (getInstallParam once, with an empty record). Wake-up params are the ones the link that opened the app
// carries: the data URI of the intent handed to saveInfoAndByLauncherActivityAndIntent (or of the intent asked about)
// answers getWakeUpParam once, its query parameters "uo" and "co" as the record's c and d, "channelCode" as b.
// No link, no answer.
package com.xinstall;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
    private static Uri link;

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

    /** Keeps the link that opened the app, for getWakeUpParam. */
    public static void saveInfoAndByLauncherActivityAndIntent(Activity activity, Intent intent) {
        if (debug) Log.d("XInstall", "launch intent " + intent);
        link = intent == null ? null : intent.getData();
    }

    public static void getInstallParam(b adapter) {
        final boolean first = !fetched;
        fetched = true;
        MAIN.post(() -> adapter.g(new a(first)));
    }

    public static void getWakeUpParam(Activity activity, Intent intent, b adapter) {
        Uri uri = intent != null && intent.getData() != null ? intent.getData() : link;
        if (adapter == null || uri == null) return;
        link = null;
        a data = new a(false);
        data.b = param(uri, "channelCode");
        data.c = param(uri, "uo");
        data.d = param(uri, "co");
        MAIN.post(() -> adapter.g(data));
    }

    private static String param(Uri uri, String name) {
        String value = uri.isHierarchical() ? uri.getQueryParameter(name) : null;
        return value == null ? "" : value;
    }
}
