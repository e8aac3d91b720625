/*
 * Loads one page of search recommendations and the search ranking, then publishes both as one Pair
 * on the content view model's dataStateFlow. The recommendations are the Pair's first value and
 * the ranking its second.
 */
package com.talrivel.playlet.search.viewmodel

import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.SearchRankingRequest
import com.talrivel.playlet.datasource.SearchRecommendRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class SearchContentLoader(
    private val scope: CoroutineScope,
    private val viewModel: SearchContentViewModel,
    private val pageNumber: Int,
) {

    /**
     * When neither result is a Failure but they are not both Success, dataStateFlow keeps its
     * previous value.
     */
    suspend fun load() {
        val recommendDeferred = scope.async {
            execute(SearchRecommendRequest(DataRepository.instance, mapOf("currentPage" to pageNumber.toString())))
        }

        // Awaiting here, before the ranking request is started, makes the two calls run one after
        // the other rather than in parallel.
        val recommend = recommendDeferred.await()
        val rankDeferred = scope.async {
            execute(SearchRankingRequest(DataRepository.instance))
        }

        val rank = rankDeferred.await()

        // The combined pair is published only when both requests succeed; any failure reports a load error.
        if (recommend is Result.Success && rank is Result.Success) viewModel.dataStateFlow.value =
            Result.Success(Pair.create(recommend.value, rank.value)) else if (recommend is Result.Failure || rank is Result.Failure) viewModel.dataStateFlow.value =
            Result.Failure(Exception("加载失败～"))
    }
}
