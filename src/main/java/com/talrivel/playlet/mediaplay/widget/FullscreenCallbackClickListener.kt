package com.talrivel.playlet.mediaplay.widget

import android.view.View

/**
 * Action 0 closes the speed panel, 1 asks the page to hide, 2 asks it to replay, anything else
 * opens the episode list. Action 4 asks it to collect.
 */
class FullscreenCallbackClickListener(private val owner: FullscreenPlayerView, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> owner.speedView.visibility = View.GONE
            1 -> owner.actionListener?.onHideRequested?.invoke()
            2 -> owner.actionListener?.onReplayRequested?.invoke()
            4 -> owner.actionListener?.onCollectRequested?.invoke()
            else -> {
                owner.episodeView.visibility = View.VISIBLE
                owner.hideControls()
            }
        }
    }
}
