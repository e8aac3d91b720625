package com.talrivel.playlet.mediaplay.widget

import android.view.View

/**
 * Click handler whose behaviour is picked by action: 0 toggles the controls once prepared, 1
 * retries, 2 resets and prepares the current data source again, anything else opens the speed
 * panel. Action 4 likes.
 */
class FullscreenControlClickListener(private val owner: FullscreenPlayerView, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Taps before preparation do nothing.
                if (owner.prepared) {
                    if (owner.controlsVisible) owner.hideControls() else owner.showControls(autoHide = true)
                }
            }

            1 -> {
                owner.showControls(autoHide = true)
                owner.actionListener?.onRetryRequested?.invoke()
            }

            2 -> {
                owner.mediaPlayer?.reset()
                owner.mediaPlayer?.prepare(owner.currentUrl)
            }

            4 -> owner.actionListener?.onLikeRequested?.invoke()

            else -> {
                owner.speedView.visibility = View.VISIBLE
                owner.hideControls()
            }
        }
    }
}
