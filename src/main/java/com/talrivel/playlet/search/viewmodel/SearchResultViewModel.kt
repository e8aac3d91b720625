/*
 * Runs keyword searches, keeping one search job at a time. Each call cancels the previous job and
 * resets the results to Loading. Saving a keyword record is a suspend call on the caller's
 * coroutine.
 */
package com.talrivel.playlet.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.choice.viewmodel.DramaResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SearchResultViewModel : ViewModel() {

    var searchJob: Job? = null
    var loadJob: Job? = null

    private val _resultStateFlow = MutableStateFlow<Result<DramaResponse>>(Result.Loading)
    val resultStateFlow = _resultStateFlow

    /**
     * The outcome of recording the keyword on the server (SaveSearchRecord).
     */
    private val _loadingStateFlow = MutableStateFlow<Result<String>>(Result.Loading)
    val loadingStateFlow = _loadingStateFlow

    fun search(
        page: Int,
        keyword: String,
    ) {
        // Cancelling keeps a slower, older query from overwriting newer results.
        searchJob?.cancel()
        _resultStateFlow.value = Result.Loading
        searchJob = viewModelScope.launch {
            SearchResultQuery(this@SearchResultViewModel, keyword, page).query()
        }
    }

    /**
     * Not launched here, so it finishes or fails inside whichever coroutine calls it.
     */
    suspend fun saveSearch(keyword: String) = SaveSearchRecord(this, keyword).save()
}
