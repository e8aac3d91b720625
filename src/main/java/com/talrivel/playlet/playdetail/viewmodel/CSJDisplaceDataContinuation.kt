/*
 * Fetches displacement data for one playlet episode and publishes the result of execute() into
 * unlockState.
 */
package com.talrivel.playlet.playdetail.viewmodel

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.GetDisplaceDataCoroutine

/**
 * Kotlin 协程扩展：获取置换数据
 */
suspend fun CSJPlayDetailViewModel.getDisplaceData(
    playletId: String,
    episodeNo: Int
) {
    val dataRepository = DataRepository.getInstance()
    // The request takes the episode number as a string, so episode 3 is sent as "3".
    unlockState.value =
        GetDisplaceDataCoroutine(playletId, episodeNo.toString(), dataRepository).execute()
}
