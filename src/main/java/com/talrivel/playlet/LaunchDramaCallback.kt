package com.talrivel.playlet

import com.bytedance.sdk.djx.model.DJXDrama
import com.talrivel.playlet.dramadetail.model.DramaDetail
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity

/**
 * Opens the play detail for the drama and episode the app was launched with, once DJX has found
 * the drama, when the activity still has a context.
 */
class LaunchDramaCallback(
    private val activity: MainActivity,
    private val playModel: DramaDetail,
    private val episodeModel: DramaEpisode
) : (DJXDrama) -> Unit {

    override fun invoke(djxDrama: DJXDrama) {
        activity.context.let {
            // The stored episode index is shifted by one, so index 0 opens episode 1. The drama's
            // total is passed times 5, and the last argument is always 0L.
            CSJPlayDetailActivity.launch(
                it,
                playModel.csjVideoId,
                episodeModel.index + 1,
                djxDrama.total * 5,
                0L
            )
        }
    }

}
