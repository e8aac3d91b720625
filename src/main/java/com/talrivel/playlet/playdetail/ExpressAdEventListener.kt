/*
 * Reports feed ad clicks and shows for the drama under the video_info slot and logs render
 * failures; render success does nothing.
 */
package com.talrivel.playlet.playdetail

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 信息流广告事件监听
 * 处理 onRenderSuccess/onRenderFail/onAdClicked/onAdShow
 */
class ExpressAdEventListener(
    private val activity: CSJPlayDetailActivity,
    private val dramaId: String
) : TTNativeExpressAd.ExpressAdInteractionListener {
    
    /**
     * Clicks are reported with mark 1 here and shows with mark 2.
     */
    override fun onAdClicked(view: View?, type: Int) {
        // 上报广告点击事件
        activity.viewModel.reportAd("video_info", dramaId, "1")
    }

    override fun onAdShow(view: View?, type: Int) {
        // 上报广告展示事件
        activity.viewModel.reportAd("video_info", dramaId, "2")
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        Log.e("wtf", "onRenderFail: msg=$msg, code=$code")
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {

    }
}
