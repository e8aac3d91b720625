/*
 * Toggles the favourite state of an episode: act says whether it is collected now, so false sends
 * a collect request and true sends an uncollect request. Success publishes a Pair of the new state
 * and the caller's dCount into collectState, Failure is forwarded as is, and any other result
 * leaves collectState unchanged.
 */
package com.talrivel.playlet.playdetail.viewmodel

import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.CollectRequest
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.UnCollectCoroutine

/**
 * Kotlin 协程扩展：收藏
 */
suspend fun CSJPlayDetailViewModel.collect(act: Boolean, episodeNo: String,pos:Int, dCount: Int) {
    val dataRepository = DataRepository.getInstance()
    if (!act) {
        when (val response = CollectRequest(pos, dataRepository, episodeNo).execute()) {
            is Result.Success -> {
                // The response payload is dropped and dCount is echoed back unchanged, e.g.
                // act=false with dCount=5 yields Success(Pair(true, 5)).
                collectState.value = Result.Success(Pair.create(true, dCount))
            }

            is Result.Failure -> {
                collectState.value = response
            }

            else -> {}
        }
    } else {
        when (val response = UnCollectCoroutine(pos, dataRepository, episodeNo).execute()) {
            is Result.Success -> {
                collectState.value = Result.Success(Pair.create(false, dCount))
            }

            is Result.Failure -> {
                collectState.value = response
            }

            else -> {}
        }
    }
}
