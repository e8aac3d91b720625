/*
 * Flips a drama's collect state on the server and reports the outcome through collectStateFlow of
 * OptimalSelectionViewModel. The follow flag is read as the current state: false sends
 * CollectRequest and true sends UnCollectCoroutine.
 */
package com.talrivel.playlet.home.viewmodel

import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.CollectRequest
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.UnCollectCoroutine

class CollectDramaAction(
    private val follow: Boolean,
    private val dramaId: String,
    private val targetId: Int,
    private val viewModel: OptimalSelectionViewModel,
    private val position: Int
) {
    suspend operator fun invoke() {
        // The lazy delegate fetches the instance only when a request is built, which happens in
        // either branch.
        val repository by lazy { DataRepository.getInstance() }
        if (!follow) {
            when (val result = execute(CollectRequest(targetId, repository, dramaId))) {
                is Result.Success -> {
                    // Success is rebuilt as a Pair of the new state and the list position, so
                    // collecting the item at position 3 posts (true, 3).
                    viewModel.collectStateFlow.value = Result.Success(
                        Pair.create(
                            true,
                            position
                        )
                    )
                }

                is Result.Failure -> {
                    // Failures pass through unchanged, and any other Result kind leaves the flow
                    // as it was.
                    viewModel.collectStateFlow.value = result
                }

                else -> {}
            }
        } else {
            when (val result = execute(UnCollectCoroutine(targetId, repository, dramaId))) {
                is Result.Success -> {
                    viewModel.collectStateFlow.value = Result.Success(
                        Pair.create(
                            false,
                            position
                        )
                    )
                }

                is Result.Failure -> {
                    viewModel.collectStateFlow.value = result
                }

                else -> {}
            }
        }
    }
}
