package com.talrivel.playlet.home.viewmodel

import androidx.lifecycle.ViewModel
import com.talrivel.core.http.Result
import kotlinx.coroutines.flow.MutableStateFlow

class FollowViewModel : ViewModel() {

    private val _followResult = MutableStateFlow<Result>(Result.Loading)
    val followResultFlow
        get() = _followResult

    private val _unfollowResult = MutableStateFlow<Result>(Result.Loading)
    val unfollowResultFlow
        get() = _unfollowResult

    private val _extraState = MutableStateFlow<Result>(Result.Loading)

}
