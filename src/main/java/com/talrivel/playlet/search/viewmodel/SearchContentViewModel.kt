/*
 * Holds the search page's state in three flows, each starting as Loading: stored history, the
 * recommendation block, and recommendations paired with the ranking. Creating the view model
 * starts the expanded history query and page 1 of content. Refreshes and retries hand this view
 * model to loader classes that run inside its scope.
 */
package com.talrivel.playlet.search.viewmodel

import android.util.Pair
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SearchContentViewModel : ViewModel() {

    /**
     * The pair's Boolean decides whether TagLayoutListener trims the history tags to two lines.
     */
    private val _historyStateFlow = MutableStateFlow<Result<Pair<List<SearchHistory>, Boolean>>>(Result.Loading)
    val historyStateFlow = _historyStateFlow

    private val _loadingStateFlow = MutableStateFlow<Result<SearchRecommendResponse>>(Result.Loading)
    val loadingStateFlow = _loadingStateFlow

    /**
     * Ranking entries may be null, so consumers must check each one.
     */
    private val _dataStateFlow = MutableStateFlow<Result<Pair<SearchRecommendResponse, List<SearchRankResponse?>>>>(Result.Loading)
    val dataStateFlow = _dataStateFlow

    init {
        queryAllHistory(true)
        load(1)
    }

    fun queryAllHistory(isExpand: Boolean) {
        viewModelScope.launch {
            _historyStateFlow.value = DataRepository.instance.queryAllSearchHistory(isExpand)
        }
    }

    fun changeRecommend(pageIndex: Int) {
        // Set before launching, so observers see Loading even before the loader runs.
        _loadingStateFlow.value = Result.Loading
        viewModelScope.launch {
            SearchRecommendLoader(this@SearchContentViewModel, pageIndex).load()
        }
    }

    /** Loads the recommendations and the ranking (also the fragment's retry). */
    fun load(page: Int) {
        dataStateFlow.value = Result.Loading
        viewModelScope.launch {
            // Gets the scope as well as the view model, so the loader can start more coroutines
            // there.
            SearchContentLoader(viewModelScope, this@SearchContentViewModel, page).load()
        }
    }

    fun addHistory(history: SearchHistory) {
        // Runs in viewModelScope, so an insert still pending is cancelled when the view model is
        // cleared.
        viewModelScope.launch { InsertSearchHistory(history).insert() }
    }
}
