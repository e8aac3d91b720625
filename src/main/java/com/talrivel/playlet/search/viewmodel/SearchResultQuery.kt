/*
 * Runs a drama-list search for a keyword and page number and publishes the Result to the result
 * view model's resultStateFlow.
 */
package com.talrivel.playlet.search.viewmodel

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.DramaListBlock

class SearchResultQuery(
    private val viewModel: SearchResultViewModel,
    private val keyword: String,
    private val pageNumber: Int,
) {
    suspend fun query() {
        viewModel.resultStateFlow.value =
            execute(DramaListBlock("", "", keyword, pageNumber, DataRepository.instance))
    }
}
