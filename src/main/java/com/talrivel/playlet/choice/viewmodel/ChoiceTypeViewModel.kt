/*
 * Starts a search-keyword request when the view model is created and publishes the outcome as a
 * state flow. The flow starts as Loading and is replaced by whatever execute returns. A second
 * flow for type tabs is declared alongside it.
 */
package com.talrivel.playlet.choice.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.SearchPlayBannerRequest
import com.talrivel.playlet.search.viewmodel.SearchRecommendList

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChoiceTypeViewModel : ViewModel() {
    /**
     * The search box keywords from the server.
     */
    private val _searchKeywords = MutableStateFlow<Result<List<SearchRecommendList?>>>(Result.Loading)
    val searchKeywords: StateFlow<Result<List<SearchRecommendList?>>> = _searchKeywords

    /**
     * Runs once per view model instance, so the request is not repeated while the same view model
     * is retained.
     */
    init {
        viewModelScope.launch {
            _searchKeywords.value = execute(SearchPlayBannerRequest(DataRepository.getInstance()))
        }
    }


    private val _typesState = MutableStateFlow<Result<MutableList<ChoiceTypeTabList>>>(Result.Loading)
    /**
     * Exposed with a star-projected type, so collectors must cast the content to use the tab list.
     */
    val typesState: StateFlow<Result<*>> = _typesState
}
