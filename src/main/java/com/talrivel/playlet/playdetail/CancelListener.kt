/*
 * Opens the order screen for the currently shown episode index, as a callback that takes no
 * arguments.
 */
package com.talrivel.playlet.playdetail

import com.talrivel.playlet.my.MyOrderActivity

class CancelListener(
    private val activity: PlayDetailActivity
) : () -> Unit {
    override fun invoke() {
        MyOrderActivity.start(
            activity.context,
            activity.currentIndex
        )
    }
}
