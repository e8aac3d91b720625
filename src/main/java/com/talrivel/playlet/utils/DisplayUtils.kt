package com.talrivel.playlet.utils

import android.content.Context

/**
 * Screen sizes in pixels for ad slots.
 */
object DisplayUtils {

    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun dpToPx(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
