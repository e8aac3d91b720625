package com.talrivel.playlet.home.fragment

import android.view.ViewTreeObserver

/**
 * 首次布局完成后移除自身, 并激活列表中的首个条目
 */
class VisibilityLayoutListener(val fragment: OptimalSelectionFragment): ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so this runs only once, even when the early return below is taken.
        fragment.requireBinding().recommendListview.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val helper = fragment.visibilityHelper
        // 当前条目已处于激活状态
        if (helper.h == 0) return

        val firstVisibleItem = helper.g(0)
        val visibleItemCount = helper.h
        helper.c(firstVisibleItem, 0, visibleItemCount)
    }
}
