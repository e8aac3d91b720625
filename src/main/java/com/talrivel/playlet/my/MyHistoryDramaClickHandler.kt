package com.talrivel.playlet.my

import com.bytedance.sdk.djx.model.DJXDrama
import com.talrivel.playlet.my.model.PlayRecord.RecordList
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity

/**
 * Opens the player for one history record; the clicked drama supplies only its total.
 */
class MyHistoryDramaClickHandler(
    private val fragment: MyFragment,
    private val playRecordData: RecordList
) : (DJXDrama) -> Unit {

    override fun invoke(djxDrama: DJXDrama) {
        // Nothing launches if the fragment is detached; the fourth argument is five times the
        // episode count, e.g. 20 episodes gives 100.
        // It resumes the recorded episode (the SDK counts from 1) at the recorded second, in ms.
        fragment.context?.let { CSJPlayDetailActivity.launch(it, playRecordData.videoDrama.csjVideoId,playRecordData.videoEpisode.index + 1,djxDrama.total*5,playRecordData.lastSpeedNum * 1000L) }
    }
}
