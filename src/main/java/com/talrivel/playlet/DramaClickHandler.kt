package com.talrivel.playlet

import com.bytedance.sdk.djx.model.DJXDrama
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity

/**
 * Opens the play page for the saved record; if myModel is null the video id and last episode
 * default to 0.
 * The record's episode (the SDK counts from 1) and position are where it resumes.
 */
class DramaClickHandler(private val activity:MainActivity): (DJXDrama) -> Unit {
    override fun invoke(drama: DJXDrama) {
        CSJPlayDetailActivity.launch(
            activity,
            (activity.myModel?.videoDrama?.csjVideoId?: 0L),
            (activity.myModel?.videoEpisode?.index ?: 0) + 1,
            5 * drama.total,
            (activity.myModel?.lastSpeedNum?: 0) * 1000L)
    }
}
