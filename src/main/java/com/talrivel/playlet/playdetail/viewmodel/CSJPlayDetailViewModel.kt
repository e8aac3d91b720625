package com.talrivel.playlet.playdetail.viewmodel

import android.util.Pair
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.CancelCollectionRequest
import com.talrivel.playlet.datasource.CollectRequest
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.LikeRequest
import com.talrivel.playlet.datasource.UnlikeRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CSJPlayDetailViewModel : ViewModel() {


    /**
     * Every flow starts as Loading and is reset to Loading before each request, so collectors see
     * a fresh result per call.
     */
    private val _likeResult = MutableStateFlow<Result<Any?>>(Result.Loading)
    val likeResult = _likeResult
    private val _collectResult = MutableStateFlow<Result<Any>>(Result.Loading)
    val collectResult = _collectResult
    private val _adResult = MutableStateFlow<Result<Any>>(Result.Loading)
    private val _playResult = MutableStateFlow<Result<Any>>(Result.Loading)
    private val _detailResult = MutableStateFlow<Result<Any>>(Result.Loading)
    val detailResult = _detailResult
    private val _updateResult = MutableStateFlow<Result<Any>>(Result.Loading)
    private val _unlockResult = MutableStateFlow<Result<Any>>(Result.Loading)
    val unlockResult = _unlockResult

    private var episodeJob: Job? = null
    private var detailJob: Job? = null

    fun loadDetail(position: String) {
        _detailResult.value = Result.Loading
        viewModelScope.launch {

        }
    }


    fun loadEpisode(position: Int, progress: Int, dramaId: String, episodeId: String) {
        // A newer episode request cancels the earlier one so a stale result cannot arrive after
        // it.
        episodeJob?.cancel()
        episodeJob = viewModelScope.launch {

        }
    }

    fun reportAd(
        adPosition: String,
        markCode: String,
        optType: String,
    ) {

        viewModelScope.launch {

        }
    }

    fun like(dramaId: String, episodeId: String, position: Int, like: Boolean) {
        _likeResult.value = Result.Loading
        viewModelScope.launch {
            when (val result =
                if (like) execute(LikeRequest(dramaId, episodeId, DataRepository.instance)) else
                    execute(
                        UnlikeRequest(dramaId, episodeId, DataRepository.instance)
                    )
            ) {
                is Result.Success -> {
                    // On success the pair holds the new toggled state, the opposite of the like
                    // argument, with the list position so the caller can update that row.
                    _likeResult.value = Result.Success(Pair.create(!like, position))
                }

                is Result.Failure -> {
                    _likeResult.value = result
                }

                is Result.Loading -> {
                }
            }
        }
    }

    fun collect(index: Int, videoId: Int, collect: Boolean, dataId: String) {
        _collectResult.value = Result.Loading
        viewModelScope.launch {
            // The constant 2 is sent with both collect and cancel requests for the same dataId.
            when (val result =
                if (collect) execute(CollectRequest(dataId, 2, DataRepository.instance)) else
                    execute(
                        CancelCollectionRequest(dataId, 2, DataRepository.instance)
                    )
            ) {
                is Result.Success -> {
                    // The pair carries the negated collect flag and videoId; index is not used in
                    // the result.
                    _collectResult.value = Result.Success(Pair.create(!collect, videoId))
                }

                is Result.Failure -> {
                    _collectResult.value = result
                }

                is Result.Loading -> {
                }
            }
        }
    }
}
