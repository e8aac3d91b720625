/*
 * Copies every map entry into the named private SharedPreferences file with putString and commits
 * synchronously; keys and values must be Strings or the casts throw ClassCastException.
 */
package com.alipay.sdk.m.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;

public final class PrefsWriter {
    public static void writePrefs(Context context, String preferencesName, HashMap hashMap) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName, 0).edit();
        if (editor != null) {
            Iterator it = hashMap.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                editor.putString(key, (String) hashMap.get(key));
            }
            editor.commit();
        }
    }
}
