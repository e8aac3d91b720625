/*
 * Finds the current process name by trying three sources in turn and keeping the first non-empty
 * result in a static field. It first tries Application.getProcessName on API 28 and up, then calls
 * ActivityThread.currentProcessName by reflection, then reads /proc/<pid>/cmdline. Each step
 * overwrites the cache before it is checked, so a failed step leaves it null or empty.
 */
package com.bytedance.apm.common.utility;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.apm.common.utility.reflect.ReflectException;
import com.bytedance.apm.common.utility.reflect.Reflector;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 获取进程名称
 */
public final class ProcessNameHelper {
    /**
     * Only a non-empty value short-circuits later calls; null or empty makes the next call try all
     * three sources again.
     */
    public static String cachedProcessName;

    public static String getProcessName() {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        String processName = null;
        // Application.getProcessName exists only from API 28 (P), so older devices skip straight
        // to reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                processName = Application.getProcessName();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        cachedProcessName = processName;
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        String reflectedName = null;
        try {
            Class<?> clazz;
            try {
                // Wrapping the lookup failure lets the outer catch below handle it like any other
                // reflection error.
                clazz = Class.forName("android.app.ActivityThread");
            } catch (Exception e) {
                throw new ReflectException(e);
            }
            // If the returned value is not a String, the cast throws ClassCastException, which the
            // outer catch prints, leaving reflectedName null.
            reflectedName = (String) new Reflector(clazz)
                    .call("currentProcessName")
                    .value;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        cachedProcessName = reflectedName;
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        BufferedReader reader = null;
        String cmdline = null;
        try {
            final int pid = android.os.Process.myPid();
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/" + pid + "/cmdline"), "iso-8859-1"));
            StringBuilder builder = new StringBuilder();
            while (true) {
                int ch = reader.read();
                // read() returns -1 at end of file and 0 at a NUL, so the loop stops at either and
                // keeps only the first argument, the process name.
                if (ch > 0) {
                    builder.append((char) ch);
                } else {
                    break;
                }
            }
            cmdline = builder.toString();
        } catch (Throwable ignored) {
        } finally {
            //noinspection ConstantConditions
            if (null != reader) {
                //noinspection EmptyCatchBlock
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        // If all three sources failed this is null or empty, and the caller receives that value.
        cachedProcessName = cmdline;
        return cachedProcessName;
    }
}
