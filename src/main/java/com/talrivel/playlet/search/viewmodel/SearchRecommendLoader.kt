/*
 * Fetches one page of search recommendations into the content view model's loadingStateFlow.
 */
package com.talrivel.playlet.search.viewmodel

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.SearchRecommendRequest

class SearchRecommendLoader(
    private val viewModel: SearchContentViewModel,
    private val pageNumber: Int,
) {

    suspend fun load() {
        // The page number is sent as a string under the currentPage key.
        viewModel.loadingStateFlow.value =
            execute(SearchRecommendRequest(DataRepository.instance, mapOf("currentPage" to pageNumber.toString())))
    }
}
