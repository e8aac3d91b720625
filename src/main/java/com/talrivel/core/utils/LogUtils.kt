/*
 * Sends debug messages to Logcat under one fixed tag.
 */
package com.talrivel.core.utils

import android.util.Log

object LogUtils {
    private const val TAG = "Playlet"

    fun d(message: String) {
        Log.d(TAG, message)
    }
}
