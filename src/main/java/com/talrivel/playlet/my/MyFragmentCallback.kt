package com.talrivel.playlet.my

import com.bytedance.sdk.djx.model.DJXDrama
import com.talrivel.playlet.my.model.PlayRecord.RecordList
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity

class MyFragmentCallback(
    private val fragment: MyFragment,
    private val playRecordData: RecordList
) : (DJXDrama) -> Unit {

    override fun invoke(djxDrama: DJXDrama) {
        // Nothing launches if the fragment is detached; it resumes the recorded episode and position,
        // and the fourth argument is five times the episode count, e.g. 20 episodes gives 100.
        fragment.context?.let { CSJPlayDetailActivity.launch(it, playRecordData.videoDrama.csjVideoId,playRecordData.videoEpisode.index,djxDrama.total*5,playRecordData.lastSpeedNum * 1000L) }
    }
}
