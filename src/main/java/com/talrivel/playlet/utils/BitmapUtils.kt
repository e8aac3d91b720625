package com.talrivel.playlet.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * Bitmap to bytes for share thumbnails.
 */
object BitmapUtils {

    fun toByteArray(bitmap: Bitmap): ByteArray {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
        return output.toByteArray()
    }
}
