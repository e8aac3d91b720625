package com.talrivel.playlet

import com.bytedance.sdk.djx.model.DJXDrama
import com.talrivel.playlet.dramadetail.model.DramaDetail
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity

/**
 * Click handler that opens the play detail for this drama and episode when the activity still has
 * a context.
 */
class DramaClickAction(
    private val activity: MainActivity,
    private val playModel: DramaDetail,
    private val episodeModel: DramaEpisode
) : (DJXDrama) -> Unit {

    override fun invoke(djxDrama: DJXDrama) {
        activity.context.let {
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
