/*
 * Acts as the payment callback for BuyEpisodeDialog. invoke shows a ConfirmDialog on the
 * activity's fragment manager and then dismisses the purchase dialog. On success the two buttons
 * carry OrderListener and WatchListener. On failure the positive button carries OrderListener and
 * the negative one has no listener.
 */
package com.talrivel.playlet.playdetail

import com.talrivel.core.base.ConfirmDialog
import com.talrivel.playlet.playdetail.dialog.BuyEpisodeDialog

/**
 * 支付结果处理器 - 用于处理支付成功/失败后的弹窗显示和订单跳转逻辑
 */
class PayResultHandler(
    private val activity: PlayDetailActivity,
    private val dialog: BuyEpisodeDialog
) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            // 支付成功：显示成功对话框
            val fragmentMgr = activity.supportFragmentManager
            val confirmDialog = ConfirmDialog.ConfirmDialogFactory.create(fragmentMgr).apply {
                title = "支付反馈"
                message = "您已成功开通此剧, 快快前往观看吧！"
                setNegativeButton("查看订单", OrderListener(this@PayResultHandler.activity))
                setPositiveButton("前往观看", WatchListener(this@PayResultHandler.activity))
            }
            confirmDialog.showDialog()
        } else {
            // 支付失败：显示失败对话框
            val fragmentMgr = activity.supportFragmentManager
            val confirmDialog = ConfirmDialog.ConfirmDialogFactory.create(fragmentMgr).apply {
                title = "支付未成功"
                message = "请留步，会员可享新剧抢先看全部短剧畅通免费看"
                setNegativeButton("忍痛离开", null)
                setPositiveButton("查看订单", OrderListener(this@PayResultHandler.activity))
            }
            confirmDialog.showDialog()
        }
        // This runs after either branch, so the purchase dialog is closed whatever the payment
        // outcome.
        dialog.dismissSafely()
    }

}
