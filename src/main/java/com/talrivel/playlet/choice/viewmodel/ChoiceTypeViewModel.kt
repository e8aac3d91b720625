package com.talrivel.playlet.choice.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.SearchPlayBannerRequest

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChoiceTypeViewModel : ViewModel() {
    private val _types = MutableStateFlow<Result<ChoiceTypeResponse>>(Result.Loading)
    /**
     * Exposed with a star type, so collectors must cast the success payload to ChoiceTypeResponse.
     */
    val types: StateFlow<Result<*>> = _types

    init {
        // Loads once per ViewModel instance. The value stays Loading until execute returns.
        viewModelScope.launch {
            _types.value = execute(SearchPlayBannerRequest(DataRepository.getInstance()))
        }
    }


    private val _typesState = MutableStateFlow<Result<MutableList<ChoiceTypeTabList>>>(Result.Loading)
}
