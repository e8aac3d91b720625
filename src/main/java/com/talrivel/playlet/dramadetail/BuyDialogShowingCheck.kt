/*
 * Serves as the buy dialog's Boolean callback and ignores every value it receives.
 */
package com.talrivel.playlet.dramadetail

object BuyDialogShowingCheck : (Boolean) -> Unit {
    override fun invoke(phase: Boolean) {
        // 暂不做处理
    }
}
