package com.talrivel.playlet.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.DataRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SearchResultViewModel : ViewModel() {

    var searchJob: Job? = null
    var loadJob: Job? = null

    private val _resultStateFlow = MutableStateFlow<Result<SearchResultResponse?>>(Result.Loading)
    val resultStateFlow = _resultStateFlow

    /**
     * Never assigned in this class, so it stays Loading.
     */
    private val _loadingStateFlow = MutableStateFlow<Result<SearchResultResponse?>>(Result.Loading)
    val loadingStateFlow = _loadingStateFlow

    fun search(
        resourceType: Int,
        keyword: String,
    ) {
        // Cancelling the previous job means a slower earlier search cannot overwrite the result of
        // a newer keyword.
        searchJob?.cancel()
        _resultStateFlow.value = Result.Loading
        searchJob = viewModelScope.launch {
            // Always asks for page 1; later pages are not requested here.
            _resultStateFlow.value = DataRepository.instance.search(resourceType, keyword, 1)
        }
    }
}
