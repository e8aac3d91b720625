/*
 * Loads one page of dramas for a class type and publishes Loading, then the request's result,
 * through dramasFlow. Only the latest call can update the flow, because each call cancels the
 * previous job first.
 */
package com.talrivel.playlet.choice.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.DramaListBlock

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChoiceViewModel : ViewModel() {
    private val _dramas = MutableStateFlow<Result<DramaResponse>>(Result.Loading)
    val dramasFlow: StateFlow<Result<DramaResponse>> = _dramas

    private var loadJob: Job? = null

    /** 刷新
     * @param page 页码 [page]
     */
    fun getDrama(page: Int, classType: String) {
        // Cancelling first keeps an older, slower response from overwriting the result of a newer
        // page request.
        loadJob?.cancel()
        _dramas.value = Result.Loading
        loadJob = viewModelScope.launch {
            _dramas.value = execute(DramaListBlock(classType, "", "", page, DataRepository.getInstance()))
        }
    }
}
