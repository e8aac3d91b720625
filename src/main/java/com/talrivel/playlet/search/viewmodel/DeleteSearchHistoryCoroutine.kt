/*
 * Deletes one search history entry in the view model's scope and only logs the outcome. The
 * history flow is not updated here.
 */
package com.talrivel.playlet.search.viewmodel

import androidx.lifecycle.viewModelScope
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory
import kotlinx.coroutines.launch

fun SearchContentViewModel.deleteSearchHistory(searchHistory: SearchHistory) {
    viewModelScope.launch {
        // The else branch ignores any other Result, such as Loading.
        when (val r: Result<Int> = DataRepository.instance.deleteSearchHistory(searchHistory)) {
            is Result.Error -> CommonUtils.logTagged("searchHistory", "Delete failure: ${r.exception.message}")
            is Result.Success -> CommonUtils.logTagged("searchHistory", "Delete success")
            else -> {}
        }
    }
}
