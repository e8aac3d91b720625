/*
 * Requests the ad positions for the given type through the shared DataRepository and publishes the
 * result of execute() directly into detailState.
 */
package com.talrivel.playlet.playdetail.viewmodel

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.GetAdPositionCoroutine

/**
 * Kotlin 协程扩展：获取广告位
 */
suspend fun CSJPlayDetailViewModel.getAdPosition(type: String, flag: Boolean) {
    val dataRepository = DataRepository.getInstance()
    detailState.value = GetAdPositionCoroutine(type, dataRepository).execute()
}
