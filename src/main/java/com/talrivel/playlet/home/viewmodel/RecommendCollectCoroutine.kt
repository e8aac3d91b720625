/*
 * Sends a collect or uncollect request for one drama through DataRepository's shared instance and
 * reports the outcome on the view model's collectStateFlow. The caller builds it with the state
 * before the tap and invokes it from a coroutine. Afterwards the flow holds either a Success with
 * a new Pair or the request's own Failure.
 */
package com.talrivel.playlet.home.viewmodel

import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.CollectRequest
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.UnCollectCoroutine

class RecommendCollectCoroutine(val isCollect: Boolean,
                                val playCode: String,
                                val dramaId: Int,val viewModel: RecommendViewModel,
                                val position: Int) {
    /**
     * isCollect is the state before the tap: false sends CollectRequest, true sends
     * UnCollectCoroutine. On success the Pair carries the new state and the item position.
     */
    suspend operator fun invoke() {
        val httpApi = DataRepository.getInstance()
        if (!isCollect) {
            val result = execute { CollectRequest(dramaId, httpApi,playCode)() }
            if (result is Result.Success) {
                viewModel.collectStateFlow.value = Result.Success(Pair.create(true,position))
            } else if (result is Result.Failure) {
                // A Failure is posted as it is, so the observer sees the request's error. A result
                // that is neither Success nor Failure leaves collectStateFlow unchanged.
                viewModel.collectStateFlow.value = (result)
            }
        } else {
            val result = execute { UnCollectCoroutine(dramaId, httpApi,playCode)() }
            if (result is Result.Success) {
                viewModel.collectStateFlow.value = Result.Success(Pair.create(false,position))
            } else if (result is Result.Failure) {
                viewModel.collectStateFlow.value = (result)
            }
        }
    }
}
