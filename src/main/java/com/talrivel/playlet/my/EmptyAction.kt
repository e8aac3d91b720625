/*
 * A shared no-op callback for any place that needs a () -> Unit.
 */
package com.talrivel.playlet.my

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
