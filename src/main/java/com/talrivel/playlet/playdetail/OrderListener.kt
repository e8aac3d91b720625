/*
 * Same action as CancelListener: opens the order screen with the index of the episode now shown.
 */
package com.talrivel.playlet.playdetail

import com.talrivel.playlet.my.MyOrderActivity

class OrderListener(
    private val activity: PlayDetailActivity
) : () -> Unit {
    override fun invoke() {
        MyOrderActivity.start(
            activity.context,
            activity.currentIndex
        )
    }
}
