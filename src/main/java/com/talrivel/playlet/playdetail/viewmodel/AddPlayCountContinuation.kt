/*
 * Sends a play-count request for one playlet video, stores what execute() returns in countFlow,
 * then logs that stored value under the play_Record tag.
 */
package com.talrivel.playlet.playdetail.viewmodel

import android.util.Log
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.AddPlayCountRequest
import com.talrivel.playlet.datasource.DataRepository

/**
 * Kotlin 协程扩展：添加播放记录&观看次数更新
 */
suspend fun PlayDetailViewModel.addPlayCount(playletId: String, videoId: String) {
    val dataRepository = DataRepository.getInstance()
    countFlow.value = AddPlayCountRequest(playletId, videoId, dataRepository).execute()
    Log.e("play_Record", "添加播放记录: ${countFlow.value}")
}
