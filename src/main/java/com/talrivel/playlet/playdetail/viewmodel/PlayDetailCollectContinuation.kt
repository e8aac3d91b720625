/*
 * Flips the collected state of a video: act=false means not yet collected and sends a collect
 * request, while act=true sends an uncollect request. Only the outcome shapes collectState:
 * Success becomes a Pair of the new flag and dCount, Failure passes through unchanged, and other
 * results are ignored.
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
suspend fun PlayDetailViewModel.collect(act: Boolean, videoId: String, pos:Int, dCount: Int) {
    val dataRepository = DataRepository.getInstance()
    if (!act) {
        when (val response = CollectRequest(pos, dataRepository, videoId).execute()) {
            is Result.Success -> {
                // dCount comes from the caller and is not taken from the response.
                collectState.value = Result.Success(Pair.create(true, dCount))
            }

            is Result.Failure -> {
                collectState.value = response
            }

            else -> {}
        }
    } else {
        when (val response = UnCollectCoroutine(pos, dataRepository, videoId).execute()) {
            is Result.Success -> {
                // E.g. act=true with dCount=2 publishes Success(Pair(false, 2)), and the server's
                // payload is not kept.
                collectState.value = Result.Success(Pair.create(false, dCount))
            }

            is Result.Failure -> {
                collectState.value = response
            }

            else -> {}
        }
    }
}
