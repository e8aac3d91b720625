/*
 * Requests the play code again for the episode now shown, using its index and the adapter's
 * episodeId.
 */
package com.talrivel.playlet.playdetail

class WatchListener(
    private val activity: PlayDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.loadPlayCode(
            activity.currentIndex,
            activity.dramaId,
            activity.adapter.data[activity.currentIndex].episodeId
        )
    }
}
