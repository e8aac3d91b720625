/*
 * Backs the recommend feed's like, collect and episode-info requests, each published on its own
 * StateFlow. Each flow starts as Loading and is reset to Loading when a request begins. like
 * interprets the repository's answer itself, collect hands its work to an action object given this
 * view model, and getEpisodeInfo stores the repository result as it is. Work runs in
 * viewModelScope.
 */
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

    private val _likeState = MutableStateFlow<Result<Any?>>(Result.Loading)
    val likeStateFlow
        get() = _likeState

    private val _collectState = MutableStateFlow<Result<Any?>>(Result.Loading)
    val collectStateFlow
        get() = _collectState

    private val _sameState = MutableStateFlow<Result<Any?>>(Result.Loading)

    private val _episodeState = MutableStateFlow<Result<Any?>>(Result.Loading)
    val episodeStateFlow
        get() = _episodeState

    /**
     * isLike is the current state, so true unlikes and false likes.
     */
    fun like(dramaId: String, episodeId: String, index: Int, isLike: Boolean) {
        _likeState.value = Result.Loading
        viewModelScope.launch {
            val result = if (isLike)
                DataRepository.getInstance().unlike(dramaId, episodeId)
            else
                DataRepository.getInstance().like(dramaId, episodeId)
            // Any result other than Success or Failure leaves the flow at Loading.
            when (result) {
                is Result.Success -> {
                    // On success, the flipped state and the index are published. For example,
                    // isLike true at index 4 calls unlike and emits (false, 4).
                    _likeState.value = Result.Success(Pair.create(!isLike, index))
                }

                is Result.Failure -> {
                    // A failure is passed on unchanged, so collectors get no index with it.
                    _likeState.value = result
                }

                else -> {}
            }
        }
    }

    /** isCancel is the current state: true uncollects, false collects. */
    fun collect(isCancel: Boolean, dataId: String, dataSource: Int, index: Int) {
        _collectState.value = Result.Loading
        viewModelScope.launch {
            RecommendCollectCoroutine(isCancel, dataId, dataSource, this@RecommendViewModel, index)()
        }
    }

    /**
     * Each call resets the flow to Loading, then stores whatever the repository returns for this
     * drama and index.
     */
    fun getEpisodeInfo(dramaId: String, lastIndex: Int) {
        Log.e("AAAAA", "dramaId=${dramaId}playIndex=$lastIndex")
        _episodeState.value = Result.Loading
        viewModelScope.launch {
            _episodeState.value =
                DataRepository.getInstance().getEpisodeInfo(dramaId, lastIndex)
        }
    }

}
