/*
 * Keeps one value per userId in the vkeyid_settings preferences file. Values are passed through
 * _COROUTINE.a.e before saving and through _COROUTINE.a.j after reading, both given
 * _COROUTINE.a.c(). Both methods lock on the class, so a read and a write never interleave.
 */
package com.alipay.sdk.m.utils;

import android.content.Context;

import com.xiaomi.push.Q2;

import java.util.HashMap;

public final class VkeyStore {
    public static String getVkey(Context context, String userId) {
        String identifier = null;
        synchronized (VkeyStore.class) {
            // Returns null when context is null or Q2.w returns true for the file name or userId;
            // a missing entry reads as "" and is then tested with Q2.w.
            if (context == null || Q2.w("vkeyid_settings") || Q2.w(userId)) {
                return null;
            }
            try {
                String encrypted = context.getSharedPreferences("vkeyid_settings", 0).getString(userId, "");
                if (!Q2.w(encrypted)) {
                    identifier = _COROUTINE.a.j(_COROUTINE.a.c(), encrypted);
                    return identifier;
                }
            } catch (Throwable t) {
            }
        }
        return identifier;
    }

    public static void saveVkey(Context context, String userId, String vkey) {
        synchronized (VkeyStore.class) {
            if (!Q2.w("vkeyid_settings") && !Q2.w(userId) && context != null) {
                try {
                    String encrypted = _COROUTINE.a.e(_COROUTINE.a.c(), vkey);
                    HashMap entry = new HashMap();
                    entry.put(userId, encrypted);
                    PrefsWriter.writePrefs(context, "vkeyid_settings", entry);
                } catch (Throwable th) {
                }
            }
        }
    }
}
