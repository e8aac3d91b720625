/*
 * Handles the VIP full-screen ad on CSJPlayDetailActivity: shows and bar clicks are reported under
 * the play slot, and closing the ad offers a BuyVipDialog. Completion and skip do nothing.
 */
package com.talrivel.playlet.playdetail

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.talrivel.playlet.my.VipCenterActivity
import com.talrivel.playlet.playdetail.dialog.BuyVipDialog

/**
 * VIP 广告交互监听
 * 处理 VIP 全屏广告交互事件
 */
class PlayDetailVipAdListener(
    private val activity: CSJPlayDetailActivity,
    private val dramaId: String
) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    override fun onAdClose() {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager != null) {
            // Confirming the dialog opens VipCenterActivity; closing it runs CloseBuyVipAction,
            // which does nothing.
            val dialog = BuyVipDialog(fragmentManager, {
                VipCenterActivity.Launcher.start(activity.context)
            }, CloseBuyVipAction)
            // showCsjDesc is set before show, so the dialog opens with it already true.
            dialog.showCsjDesc = true
            dialog.show(fragmentManager, "BUY_VIP_DIALOG")
        }
    }

    override fun onAdShow() {

        // 上报广告展示事件
        activity.viewModel.reportAd("play", dramaId, "1")
    }

    override fun onAdVideoBarClick() {

        // 上报广告点击事件
        activity.viewModel.reportAd("play", dramaId, "2")
    }

    override fun onVideoComplete() {
    }

    override fun onSkippedVideo() {
    }

    private object CloseBuyVipAction : () -> Unit {
        override fun invoke() {
            // 关闭 BuyVipDialog 的回调
        }
    }
}
