/*
 * Sends the play-count request for one episode, passing dramaId before episodeId, and publishes
 * its Result on the receiver's adState flow in the caller's coroutine.
 */
package com.talrivel.playlet.playdetail.viewmodel

import android.util.Log
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.AddPlayCountRequest
import com.talrivel.playlet.datasource.DataRepository

/** 上报播放次数，结果写入 adState 并打印。 */
suspend fun CSJPlayDetailViewModel.addPlayCountCoroutine(episodeId: String, dramaId: String) {
    val result = AddPlayCountRequest(dramaId, episodeId, DataRepository.getInstance()).execute()
    adState.value = result
    Log.e("play_Record", "添加播放记录: ${adState.value}")
}
