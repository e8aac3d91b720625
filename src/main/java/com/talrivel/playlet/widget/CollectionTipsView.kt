/*
 * Shows a tip bar with a message and an optional description line, then hides it 2 s later through
 * a posted runnable; each new show cancels the pending hide first.
 */
package com.talrivel.playlet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.WuLongJuChang.playlet.R

/**
 * 收藏结果提示弹窗
 */
class CollectionTipsView : LinearLayout {

    companion object {
        private const val DEFAULT_STATE = 0x0

        /**
         * Passes hideDesc as false, so the description line stays visible under the fixed message.
         */
        fun showCollectSuccess(view: CollectionTipsView) {
            view.show("收藏成功", false)
        }
    }

    private val messageText: TextView
    private val descText: TextView

    private val hideRunnable = Runnable {
        visibility = GONE
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_collection_tips, this, true)
        messageText = view.findViewById(R.id.collection_tips_text)
        descText = view.findViewById(R.id.collection_tips_desc)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideRunnable)
    }

    fun show(text: String, hideDesc: Boolean) {
        descText.visibility = if (hideDesc) GONE else VISIBLE
        messageText.text = text
        visibility = VISIBLE
        // Dropping the earlier hide means a second call 1.5 s after the first stays up a full 2 s
        // instead of vanishing after 0.5 s.
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, 2000)
    }
}
