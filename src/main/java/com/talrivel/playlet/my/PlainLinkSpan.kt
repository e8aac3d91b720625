/*
 * A clickable span that runs its callback on tap; its empty updateDrawState leaves the text
 * without link color or underline.
 */
package com.talrivel.playlet.my

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class PlainLinkSpan(
    private val callback: () -> Unit
) : ClickableSpan() {

    override fun onClick(view: View) = callback()

    override fun updateDrawState(paint: TextPaint) {}
}
