/*
 * Requests a play code for one video episode and publishes the outcome to the view model's
 * playCodeResult, pairing a success with the position given at construction so the observer can
 * tell which item it belongs to.
 */
package com.talrivel.playlet.playdetail.viewmodel

import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.PlayCodeRequest

class PlayCodeLoader(
    private val videoId: String?,
    private val episodeId: String?,
    private val viewModel: PlayDetailViewModel,
    private val position: Int
) {
    suspend fun load() {
        // Null ids are sent as empty strings. A failure is rewrapped keeping only its message, and
        // any other result leaves playCodeResult untouched.
        when (val result = execute(PlayCodeRequest(videoId ?: "", episodeId ?: "", DataRepository.getInstance()))) {
            is Result.Success -> viewModel.playCodeResult.value = Result.Success(Pair.create(result.value, position))
            is Result.Failure -> viewModel.playCodeResult.value = Result.Failure(Exception(result.exception.message))
            else -> {}
        }
    }
}
