/*
 * Clears all stored search history through the repository, in a coroutine tied to the view model.
 */
package com.talrivel.playlet.search.viewmodel

import androidx.lifecycle.viewModelScope
import com.talrivel.playlet.datasource.DataRepository
import kotlinx.coroutines.launch

fun SearchContentViewModel.deleteAllHistory() {
    viewModelScope.launch {
        DataRepository.instance.deleteAllSearchHistory()
    }
}
