/*
 * Scrolls the episode list to a position chosen in a dialog. It first jumps to the neighbour on
 * the near side, then smooth-scrolls the last step after 100ms, so only one item animates. The
 * free flag is not used.
 */
package com.talrivel.playlet.playdetail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DialogCallback(
    private val activity: PlayDetailActivity
) : (Int, Boolean) -> Unit {
    override fun invoke(position: Int, free: Boolean) {
        // From index 2 to 7 it jumps to 6, then animates to 7; from 7 to 2 it jumps to 3. At
        // either end of the list the jump is skipped.
        if (activity.currentIndex < position) {
            if (position - 1 > -1) {
                activity.binding.playDetailListview.scrollToPosition(
                    position - 1
                )
            }
        } else {
            if (activity.adapter.data.size > position + 1) {
                activity.binding.playDetailListview.scrollToPosition(
                    position + 1
                )
            }
        }
        activity.lifecycleScope.launch {
            delay(100)
            activity.binding.playDetailListview.smoothScrollToPosition(position)
        }
    }
}
