/*
 * Reads the layout's measured width once, after the first global layout pass, by removing itself
 * first, then stores it in viewWidth and passes it to onWidthMeasured.
 */
package com.talrivel.core.widget

import android.util.Log
import android.view.ViewTreeObserver

class ExpandLayoutWidthListener(private val layout: ExpandLayout) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this) //移除布局树完全展开事件监听
        layout.viewWidth = layout.getMeasuredWidth()
        Log.d(ExpandLayout.TAG, "onGlobalLayout,控件宽度 = " + layout.viewWidth)
        layout.onWidthMeasured(layout.viewWidth)
    }
}
