/*
 * A text span that runs the given callback on tap and draws its text in the app's main color.
 */
package com.talrivel.playlet.my

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.WuLongJuChang.playlet.R

class ColoredLinkSpan(
    private val callback: () -> Unit,
    private val context: Context
) : ClickableSpan() {

    override fun onClick(view: View) {
        callback()
    }

    /**
     * Not calling super drops ClickableSpan's default link color and underline.
     */
    override fun updateDrawState(paint: TextPaint) {
        paint.color = ContextCompat.getColor(context, R.color.color_main)
    }
}
