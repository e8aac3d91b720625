// Stand-in for MMKV. The served AAR (com.tencent:mmkv) is a native library built for Android ABIs, which can't load on
// the JVM that runs Robolectric; the app only initialises it, so the stand-in makes MMKV's root folder and returns it.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    private static String rootDir;

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        // Unlike MMKV, no native library is loaded here; only the folder is made and its path
        // returned.
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }
}
