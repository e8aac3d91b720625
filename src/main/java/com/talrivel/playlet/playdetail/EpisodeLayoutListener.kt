/*
 * Runs once on the episode list's next global layout and positions the list on
 * activity.currentIndex. For index 0 it scrolls to the top, calls the visibility helper's members
 * using h, and calls c again after 100 ms. For any other index it jumps to the item before the
 * current one, then smooth-scrolls to the current item 100 ms later.
 */
package com.talrivel.playlet.playdetail

import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 分集适配器数据 set 之后首次布局，滚动到目标集并激活可见元素。
 * 非第一集时先定位到 currentIndex - 1，再平滑滚动到当前集。
 */
class EpisodeLayoutListener(
    private val activity: PlayDetailActivity,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removing itself first keeps the layouts triggered by the scrolls below from running this
        // listener again.
        activity.binding.playDetailListview.viewTreeObserver.removeOnGlobalLayoutListener(this)

        if (activity.currentIndex == 0) {
            activity.binding.playDetailListview.scrollToPosition(0)
            // 第一集特殊处理：手动激活第一集 item
            activity.visibilityHelper.apply {
                val firstVisible = h
                // When h is -1, g and f are not called.
                if (firstVisible != -1) {
                    g(firstVisible)?.let {
                        f(h, it)
                    }
                }
            }
            activity.lifecycleScope.launch {
                delay(100)
                activity.visibilityHelper.apply {
                    // The delayed call to c is skipped when h is 0.
                    if (h != 0) {
                        c(g(0), 0, h)
                    }
                }
            }
        } else {
            val scrollTarget = activity.currentIndex - 1
            // For currentIndex 5 the list jumps to 4, and the delayed smooth scroll then moves it
            // one item to 5.
            if (scrollTarget > -1) {
                activity.binding.playDetailListview.scrollToPosition(activity.currentIndex - 1)
            }
            activity.lifecycleScope.launch {
                delay(100)
                activity.binding.playDetailListview.smoothScrollToPosition(activity.currentIndex)
            }
        }
    }
}
