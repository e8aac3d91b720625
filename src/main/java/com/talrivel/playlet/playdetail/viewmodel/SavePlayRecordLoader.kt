/*
 * Saves a play record with duration and progress for a video and user through the repository,
 * stores the raw result in the view model's playRecordResult, then logs it.
 */
package com.talrivel.playlet.playdetail.viewmodel

import android.util.Log
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.SavePlayRecordCoroutine

class SavePlayRecordLoader(
    private val viewModel: PlayDetailViewModel,
    private val videoId: String?,
    private val userId: String?,
    private val duration: Int,
    private val progress: Int
) {
    suspend fun load() {
        viewModel.playRecordResult.value = execute(
            SavePlayRecordCoroutine(videoId, userId, duration, progress, DataRepository.getInstance())
        )
        // Reads back the value just assigned, so the log shows exactly what observers received.
        Log.e("play_Record", "更新播放记录:时长=$duration. ${viewModel.playRecordResult.value}")
    }
}
