package com.talrivel.playlet.utils

import android.app.Activity
import com.talrivel.playlet.App

/**
 * The activity on top: the newest live one App tracks, or null before any has been created.
 */
object CurrentActivity {
    fun get(): Activity? = App.instance.currentActivity()
}
