/*
 * Wraps finishing the detail activity as a no-argument function that dialogs can call.
 */
package com.talrivel.playlet.playdetail

class CloseActivityAction(private val activity: CSJPlayDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
