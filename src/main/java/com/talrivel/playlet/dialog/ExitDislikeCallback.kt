package com.talrivel.playlet.dialog

import com.bytedance.sdk.openadsdk.TTAdDislike

/**
 * 退出弹窗广告关闭回调
 */
class ExitDislikeCallback(private val dialog: ExitDialog) : TTAdDislike.DislikeInteractionCallback {

    override fun onShow() {}

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        // Removing the views first takes the closed ad off screen before the ad object is
        // released.
        dialog.binding.frameLayout.removeAllViews()
        dialog.expressAd?.destroy()
    }

    override fun onCancel() {}
}
