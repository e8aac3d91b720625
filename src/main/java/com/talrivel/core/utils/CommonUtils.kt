/*
 * Stateless helpers for logging, dp-to-pixel conversion, Glide image loading, compact Chinese-unit
 * count formatting and hex encoding.
 */
package com.talrivel.core.utils

import android.content.Context
import android.util.Log
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlin.math.roundToInt

object CommonUtils {
    fun logTagged(tag: String, message: String) {
        // Logging is disabled; the message is discarded.
    }

    fun logMessage(message: String) {
        // Logging is disabled; the message is discarded.
    }

    fun logE(tag: String, message: String) = Log.e(tag, message)

    fun dpToPx(dp: Float, context: Context): Int {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Adding 0.5 before roundToInt shifts the rounding point. For example, 10dp at density
        // 2.625 gives 26.25 + 0.5 = 26.75, which becomes 27.
        val px = dp * (metrics.density) + 0.5f
        return px.roundToInt()
    }

    fun loadImage(view: ImageView, url: String) {
        // DiskCacheStrategy.ALL keeps both the downloaded original and the center-cropped result
        // on disk.
        Glide.with(view.context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(view)
    }

    fun loadGif(view: ImageView, @DrawableRes resId: Int) {
        Glide.with(view.context).asGif().load(resId).into(view)
    }

    /**
     * Counts below 10000, including negatives, print as plain numbers. Larger counts use one
     * decimal with trailing zeros trimmed. For example, 15000 gives "1.5万", 10001 gives 1.0, which
     * trims to "1万", and 25000000 gives "2.5千万".
     */
    fun formatCount(count: Int): String {
        return when {
            count in 10000..9999999 -> {
                if (count % 10000 == 0) {
                    "${count / 10000}万"
                } else {
                    String.format("%.1f", count / 10000.0)
                        .trimEnd('0').trimEnd('.') + "万"
                }
            }
            count >= 10000000 && count < 100000000 -> {
                if (count % 10000000 == 0) {
                    "${count / 10000000}千万"
                } else {
                    String.format("%.1f", count / 10000000.0)
                        .trimEnd('0').trimEnd('.') + "千万"
                }
            }
            count >= 100000000 -> {
                if (count % 100000000 == 0) {
                    "${count / 100000000}亿"
                } else {
                    String.format("%.1f", count / 100000000.0)
                        .trimEnd('0').trimEnd('.') + "亿"
                }
            }
            else -> {
                "$count"
            }
        }
    }

    fun toHex(bytes: ByteArray): String = buildString {
        // Each byte becomes two lowercase hex digits. Negative bytes are shown unsigned, so -1
        // gives "ff".
        bytes.forEach { append("%02x".format(it)) }
    }
}
