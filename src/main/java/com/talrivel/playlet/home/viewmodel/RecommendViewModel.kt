package com.talrivel.playlet.home.viewmodel

import android.util.Log
import android.util.Pair
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.DataRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RecommendViewModel : ViewModel() {

    private val _playState = MutableStateFlow<Result>(Result.Loading)

    private val _likeState = MutableStateFlow<Result>(Result.Loading)
    val likeStateFlow
        get() = _likeState

    private val _collectState = MutableStateFlow<Result>(Result.Loading)
    val collectStateFlow
        get() = _collectState

    private val _sameState = MutableStateFlow<Result>(Result.Loading)

    private val _episodeState = MutableStateFlow<Result>(Result.Loading)
    val episodeStateFlow
        get() = _episodeState

    fun like(dramaId: String, episodeId: String, index: Int, isLike: Boolean) {
        _likeState.value = Result.Loading
        viewModelScope.launch {
            val result = if (isLike)
                DataRepository.getInstance().unlike(dramaId, episodeId)
            else
                DataRepository.getInstance().like(dramaId, episodeId)
            when (result) {
                is Result.Success -> {
                    _likeState.value = Result.Success(Pair.create(!isLike, index))
                }

                is Result.Failure -> {
                    _likeState.value = result
                }

                else -> {}
            }
        }
    }

    fun getEpisodeInfo(dramaId: String, lastIndex: Int) {
        Log.e("AAAAA", "dramaId=${dramaId}playIndex=$lastIndex")
        _episodeState.value = Result.Loading
        viewModelScope.launch {
            _episodeState.value =
                DataRepository.getInstance().getEpisodeInfo(dramaId, lastIndex)
        }
    }

}
