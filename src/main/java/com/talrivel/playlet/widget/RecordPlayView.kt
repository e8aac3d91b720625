/*
 * Shows a resume prompt with the last play position and hides it after 3 s; tapping the start-over
 * button runs the callback that start stored, cancels the timed hide and fades the prompt out
 * instead.
 */
package com.talrivel.playlet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.WuLongJuChang.playlet.R

/**
 * 从上次播放处继续播放的弹窗
 */
class RecordPlayView : LinearLayout {

    companion object {
        private const val DEFAULT_STATE = 0x0
    }

    private val hideRunnable = Runnable {
        visibility = GONE
    }

    private val positionText: TextView

    var playCallback: (() -> Unit)? = null

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_record_play, this, true)
        positionText = view.findViewById(R.id.record_play_position)

        // With attachToRoot true, inflate returns this view, so the fade below animates the whole
        // prompt to alpha 0; that is why start sets alpha back to 1.
        view.findViewById<TextView>(R.id.record_play_beginning).setOnClickListener {
            playCallback?.invoke()

            removeCallbacks(hideRunnable)
            view.animate().alpha(0f).withEndAction {
                visibility = GONE
            }.start()
        }
    }

    /**
     * Shows the resume prompt at [position] ms; "从头播放" runs [onPlayBeginning]. The prompt hides
     * itself after 3 s.
     */
    fun start(position: Long, onPlayBeginning: () -> Unit) {
        playCallback = onPlayBeginning
        // Example: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, shown as 02:05; minutes are
        // not wrapped, so 3725000 ms shows 62:05.
        positionText.text = String.format("已为您定位到上次播放位置 %02d:%02d", position / 60000, position / 1000 % 60)
        alpha = 1f
        visibility = VISIBLE
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, 3000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideRunnable)
    }
}
