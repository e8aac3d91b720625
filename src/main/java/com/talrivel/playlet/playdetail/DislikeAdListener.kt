/*
 * Clears and destroys the feed ad on CSJPlayDetailActivity once the user picks a dislike reason;
 * cancel and show do nothing.
 */
package com.talrivel.playlet.playdetail

import com.bytedance.sdk.openadsdk.TTAdDislike

/**
 * 不喜欢广告交互监听
 * 处理用户选择"不喜欢"广告的回调
 */
class DislikeAdListener(private val activity: CSJPlayDetailActivity) : TTAdDislike.DislikeInteractionCallback {
    override fun onCancel() {
    }

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        // 移除广告视图
        activity.binding.adContainer.removeAllViews()
        // 销毁广告
        activity.expressAd?.destroy()
    }

    override fun onShow() {
    }
}
