package com.talrivel.core.utils

import android.content.Context
import android.util.Log
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlin.math.roundToInt

fun logTagged(tag: String, message: String) {
    // Logging is disabled; the message is discarded.
}

fun logMessage(message: String) {
    // Logging is disabled; the message is discarded.
}

fun dpToPx(dp: Float, context: Context): Int {
    val resources = context.resources
    val metrics = resources.displayMetrics
    val px = dp * (metrics.density) + 0.5f
    return px.roundToInt()
}

fun ImageView.loadImage(url: String) {
    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(this)
}

fun ImageView.loadGif(@DrawableRes resId: Int) {
    Glide.with(context).asGif().load(resId).into(this)
}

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
    bytes.forEach { append("%02x".format(it)) }
}

/** The helpers above, called as members of CommonUtils. */
object CommonUtils {
    fun logTagged(tag: String, message: String) = com.talrivel.core.utils.logTagged(tag, message)

    fun logMessage(message: String) = com.talrivel.core.utils.logMessage(message)

    fun logE(tag: String, message: String) = Log.e(tag, message)

    fun dpToPx(dp: Float, context: Context): Int = com.talrivel.core.utils.dpToPx(dp, context)

    fun loadImage(view: ImageView, url: String) = view.loadImage(url)

    fun loadGif(view: ImageView, @DrawableRes resId: Int) = view.loadGif(resId)

    fun formatCount(count: Int): String = com.talrivel.core.utils.formatCount(count)
}
