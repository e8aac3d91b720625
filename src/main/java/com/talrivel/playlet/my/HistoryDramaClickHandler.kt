package com.talrivel.playlet.my

import com.bytedance.sdk.djx.model.DJXDrama
import com.talrivel.playlet.my.model.PlayRecord
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity

/**
 * Launches the play detail screen for a history record once the drama is known.
 */
class HistoryDramaClickHandler(
    private val activity: HistoryActivity,
    private val recordList: PlayRecord.RecordList
) : (DJXDrama) -> Unit {

    override fun invoke(drama: DJXDrama) {
        activity.context?.apply {
            // Resumes the recorded episode (the SDK counts from 1) and position; passes total times 5,
            // e.g. 12 episodes gives 60.
            CSJPlayDetailActivity.IntentLauncher.launch(
                this,
                recordList.videoDrama.csjVideoId,
                recordList.videoEpisode.index + 1,
                drama.total * 5,
                recordList.lastSpeedNum * 1000L
            )
        }
    }
}
