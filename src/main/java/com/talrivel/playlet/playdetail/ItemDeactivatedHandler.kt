/*
 * Undoes ItemActivatedHandler for a page leaving the active slot. It clears the cached views,
 * blanks the record number, and pauses, resets and releases the player. The released player stays
 * referenced on the activity until the next activation replaces it.
 */
package com.talrivel.playlet.playdetail

import android.util.Log
import android.view.View

class ItemDeactivatedHandler(
        private val activity: PlayDetailActivity
) : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        Log.e("wtf", "deactivateItem: $position")
        activity.likeIcon = null
        activity.likeCountView = null
        activity.starCountView = null
        activity.starIcon = null
        activity.infoLayout = null
        activity.descriptionView = null
        activity.contentLayout = null
        activity.cleanView = null
        activity.exitCleanView = null
        activity.playerView?.setRecordNumber("")
        activity.playerView = null
        activity.player?.pause()
        activity.player?.reset()
        activity.player?.release()
    }
}
