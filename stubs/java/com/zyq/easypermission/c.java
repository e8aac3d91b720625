// Stand-in for EasyPermission (com.zyq.easypermission, not served by Maven), under its callers' names: a() the instance,
// a the application, b() the top activity, c the hint dialog, e the results by request code, f the log switch and f(p)
// notes a "never ask again" refusal. Callers ask Android themselves, keeping the result callback in e[code], and the
// activity's onRequestPermissionsResult hands the answer to it.
package com.zyq.easypermission;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class c {

    private static c instance;
    public static boolean f;
    public static Map<Integer, d> e = new HashMap<>();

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

    /** Notes a permission refused with "don't ask again" (in the log, when the log switch f is on). */
    public static void f(String permission) {
        if (f) Log.d("EasyPermission", "never ask again: " + permission);
    }
}
