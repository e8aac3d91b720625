package com.talrivel.playlet.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.DataRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class OptimalSelectionViewModel : ViewModel() {

    private val _recommendState = MutableStateFlow<Result>(Result.Loading)
    val recommendStateFlow
        get() = _recommendState

    private val _secondState = MutableStateFlow<Result>(Result.Loading)
    val secondStateFlow
        get() = _secondState

    private val _thirdState = MutableStateFlow<Result>(Result.Loading)
    val thirdStateFlow
        get() = _thirdState

    val fourthState = MutableStateFlow<Result>(Result.Loading)

    fun getRecommend(type: Int) {
        _recommendState.value = Result.Loading
        viewModelScope.launch {
            _recommendState.value =
                DataRepository.getInstance().getRecommend(type)
        }
    }

}
