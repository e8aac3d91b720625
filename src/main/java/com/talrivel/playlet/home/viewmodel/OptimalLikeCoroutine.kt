package com.talrivel.playlet.home.viewmodel

import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.LikeRequest
import com.talrivel.playlet.datasource.UnlikeRequest

class OptimalLikeCoroutine(
    val isLike: Boolean,
    val dramaId: String,
    val episodeId: String,
    val viewModel: OptimalSelectionViewModel,
    val position: Int
) {
    /**
     * isLike is the state before the tap: false sends a like, true sends an unlike. The Pair
     * posted on success carries the new state and the list position.
     */
    suspend operator fun invoke() {
        val httpApi = DataRepository.getInstance()
        if (!isLike) {
            val result = execute { LikeRequest(dramaId, episodeId, httpApi)() }
            if (result is Result.Success) {
                // On success a new Pair is posted rather than the response body: the new state and
                // the position.
                viewModel.likeStateFlow.value = Result.Success(Pair.create(true, position))
            } else if (result is Result.Failure) {
                // A failure is passed on as is, so observers can read its error. Results that are
                // neither Success nor Failure post nothing.
                viewModel.likeStateFlow.value = result
            }
        } else {
            val result = execute { UnlikeRequest(dramaId, episodeId, httpApi)() }
            if (result is Result.Success) {
                viewModel.likeStateFlow.value = Result.Success(Pair.create(false, position))
            } else if (result is Result.Failure) {
                viewModel.likeStateFlow.value = result
            }
        }
    }
}
