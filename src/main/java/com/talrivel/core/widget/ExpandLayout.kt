package com.talrivel.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Layout that learns its own width on its first layout pass, through ExpandLayoutWidthListener.
 */
class ExpandLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Stays 0 until the listener reports a width.
     */
    var viewWidth = 0

    init {
        // Registered in the constructor, so the first layout pass after attach reports the width.
        viewTreeObserver.addOnGlobalLayoutListener(ExpandLayoutWidthListener(this))
    }

    fun onWidthMeasured(width: Int) {
        viewWidth = width
    }

    companion object {
        const val TAG = "ExpandLayout"
    }
}
