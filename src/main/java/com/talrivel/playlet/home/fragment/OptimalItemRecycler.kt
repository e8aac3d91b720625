/*
 * Undoes OptimalItemBinder when an item is recycled: it clears the fragment's item view references
 * and record number, then pauses, resets and releases its player.
 */
package com.talrivel.playlet.home.fragment

import android.view.View

class OptimalItemRecycler(
    private val fragment: OptimalSelectionFragment
) : Function2<View, Int, Unit> {
    override fun invoke(view: View, position: Int) {
        fragment.likeIcon = null
        fragment.likeCountText = null
        fragment.collectCountText = null
        fragment.collectIcon = null
        fragment.playerView?.setRecordNumber("")
        fragment.player?.pause()
        fragment.player?.reset()
        fragment.player?.release()
    }
}
