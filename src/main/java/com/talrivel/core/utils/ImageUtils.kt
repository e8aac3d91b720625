/*
 * Wraps Glide loads. One hands a URL's decoded bitmap, or its failure, to caller callbacks; the
 * other shows an in-memory bitmap with placeholder and error drawables.
 */
package com.talrivel.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object ImageUtils {

    /** Loads url as a bitmap and hands it to onResourceReady, or calls onError. */
    fun loadImageWithCallback(
        view: ImageView,
        url: String?,
        onResourceReady: (Bitmap) -> Unit,
        onError: () -> Unit
    ) {
        // Glide.with(view) ties the request to the view's host lifecycle. The target is not the
        // view, so nothing is drawn unless onResourceReady does it.
        Glide.with(view).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onResourceReady(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                onError()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    fun loadBitmap(
        context: Context,
        source: Bitmap,
        target: ImageView,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int
    ) {
        Glide.with(context).load(source).placeholder(placeholder).error(error).into(target)
    }
}
