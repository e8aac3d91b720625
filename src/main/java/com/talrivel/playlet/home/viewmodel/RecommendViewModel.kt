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

    val playState = MutableStateFlow<Result<Any?>>(Result.Loading)
    val playStateFlow
        get() = playState

    private val _likeState = MutableStateFlow<Result<Any?>>(Result.Loading)
    val likeStateFlow
        get() = _likeState

    val collectState = MutableStateFlow<Result<Any?>>(Result.Loading)
    val collectStateFlow
        get() = collectState

    private val _sameState = MutableStateFlow<Result<Any?>>(Result.Loading)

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

    /** isCancel is the current state: true uncollects, false collects. */
    fun collect(isCancel: Boolean, dataId: String, dataSource: Int, index: Int) {
        collectState.value = Result.Loading
        viewModelScope.launch {
            RecommendCollectCoroutine(isCancel, dataId, dataSource, this@RecommendViewModel, index)()
        }
    }

    fun getEpisodeInfo(dramaId: String, lastIndex: Int) {
        Log.e("AAAAA", "dramaId=${dramaId}playIndex=$lastIndex")
        playState.value = Result.Loading
        viewModelScope.launch {
            playState.value =
                DataRepository.getInstance().getEpisodeInfo(dramaId, lastIndex)
        }
    }

}
