/*
 * Shows a fixed copy tip, then hides it after 2 s; calling show again restarts that delay.
 */
package com.talrivel.playlet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.WuLongJuChang.playlet.R

/**
 * 复制提示弹窗
 */
class CopyTipsView : LinearLayout {

    companion object {
        private const val DEFAULT_STATE = 0x0
    }

    private val hideRunnable = Runnable {
        visibility = GONE
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        LayoutInflater.from(context).inflate(R.layout.layout_copy_tips, this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the hide so the runnable is not left queued after the view leaves the window.
        removeCallbacks(hideRunnable)
    }

    fun show() {
        visibility = VISIBLE
        // Removing the earlier hide first keeps the tip up 2 s from the latest call.
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, 2000)
    }
}
