package com.talrivel.playlet.mediaplay.widget

import android.view.View

/**
 * Action 0 requests the next episode, 1 toggles play and pause, anything else closes the episode
 * list. Action 3 asks the page to share.
 */
class FullscreenPlayPauseClickListener(private val owner: FullscreenPlayerView, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                owner.showControls(autoHide = true)
                owner.actionListener?.onNextRequested?.invoke()
            }

            1 -> {
                // Without a player the tap is ignored.
                val currentPlayer = owner.mediaPlayer ?: return
                if (currentPlayer.isPlaying()) {
                    // The paused flag is set before pause() is called so the owner's state already
                    // matches when the player reacts.
                    owner.paused = true
                    currentPlayer.pause()
                    currentPlayer.callback?.onUserPause()
                } else {
                    owner.paused = false
                    currentPlayer.setFlags()
                }
            }

            3 -> owner.actionListener?.onShareRequested?.invoke()

            else -> owner.episodeView.visibility = View.GONE
        }
    }
}
