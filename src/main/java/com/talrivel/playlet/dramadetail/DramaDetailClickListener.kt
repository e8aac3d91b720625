package com.talrivel.playlet.dramadetail

import android.view.View

/**
 * 页面点击事件
 * @param mode : 点击事件类型
 * 0: 返回
 * 其他: 返回
 */
class DramaDetailClickListener(private val activity: DramaDetailActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Every mode, including 0, closes the page.
        when (mode) {
            // 返回
            0 -> activity.finish()
            else -> activity.finish()
        }
    }
}
