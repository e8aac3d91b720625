/*
 * Forwards an ad operation report straight to DataRepository.postAdOperate; no view-model state is
 * updated and nothing is returned.
 */
package com.talrivel.playlet.playdetail.viewmodel

import com.talrivel.playlet.datasource.DataRepository

/**
 * Kotlin 协程扩展：广告操作上报
 */
suspend fun CSJPlayDetailViewModel.postAdOperate(
    adId: String,
    adAreaTag: String,
    operateType: String,
    playletId: String,
) {
    val dataRepository = DataRepository.getInstance()
    dataRepository.postAdOperate(adId,adAreaTag,operateType,playletId)
}
