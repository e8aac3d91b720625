/*
 * Saves playback progress, meaning the seconds watched and the current episode, for a playlet
 * video, then stores the result of execute() in playState and logs it.
 */
package com.talrivel.playlet.playdetail.viewmodel

import android.util.Log
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.SavePlayRecordCoroutine

/**
 * Kotlin 协程扩展：保存播放记录
 */
suspend fun CSJPlayDetailViewModel.savePlayRecord(
    playletId: String,
    videoId: String,
    playSeconds: Int,
    currentEpisodeNo: Int
) {
    val dataRepository = DataRepository.getInstance()
    playState.value =
        SavePlayRecordCoroutine(
            playletId,
            videoId,
            playSeconds,
            currentEpisodeNo,
            dataRepository
        ).execute()
    // The log reads playState after the assignment, so it shows the result just stored next to the
    // duration sent.
    Log.e("play_Record", "更新播放记录:时长=${playSeconds}. ${playState.value}")
}
