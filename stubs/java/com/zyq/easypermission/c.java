// Stand-in for EasyPermission (com.zyq.easypermission, not served by Maven), under its callers' names: a() the instance,
// a the application, b() the top activity, c the hint dialog, e the results by request code, f the log switch and f(p)
// "never ask again" for a permission. a(activity, code, result, permissions...) asks Android; the activity's
// onRequestPermissionsResult hands the answer to e[code].
package com.zyq.easypermission;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class c {

    private static c instance;
    public static boolean f;
    public static Map<Integer, d> e = new HashMap<>();
    private static final Set<String> neverAsk = new HashSet<>();

    public Application a;
    public Dialog c;
    WeakReference<Activity> top;

    public static synchronized c a() {
        if (instance == null) instance = new c();
        return instance;
    }

    public Activity b() {
        return top == null ? null : top.get();
    }

    /** Marks a permission as refused with "don't ask again". */
    public static void f(String permission) {
        neverAsk.add(permission);
        if (f) Log.d("EasyPermission", "never ask again: " + permission);
    }

    /** Reports c(code) when all are granted; otherwise asks Android, or reports b(code, ...) for those it may not ask again. */
    public void a(Activity activity, int requestCode, d result, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.c(requestCode);
            return;
        }
        List<String> banned = new ArrayList<>();
        for (String permission : missing) {
            if (neverAsk.contains(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                banned.add(permission);
            }
        }
        if (!banned.isEmpty()) {
            result.b(requestCode, banned);
            return;
        }
        e.put(requestCode, result);
        if (f) Log.d("EasyPermission", "request " + requestCode + ": " + Arrays.toString(permissions));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }
}
