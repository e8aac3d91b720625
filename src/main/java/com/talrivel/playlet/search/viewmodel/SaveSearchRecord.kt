/*
 * Saves a search keyword through the repository and publishes the Result to the result view
 * model's loadingStateFlow.
 */
package com.talrivel.playlet.search.viewmodel

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.SaveSearchRecordCoroutine

class SaveSearchRecord(private val viewModel: SearchResultViewModel, private val keyword: String) {
    suspend fun save() {
        viewModel.loadingStateFlow.value =
            execute(SaveSearchRecordCoroutine(keyword, DataRepository.instance))
    }
}
