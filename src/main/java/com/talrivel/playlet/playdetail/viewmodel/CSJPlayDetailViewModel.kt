/*
 * Drives a short-drama detail screen, where each public call launches a coroutine in
 * viewModelScope, so unfinished work is cancelled when the view model is cleared. Outcomes land in
 * MutableStateFlows of Result that start at Loading. The like and collect calls reset their flow
 * to Loading, send one of two requests chosen by the current state, and publish the toggled state
 * along with the row it belongs to. Only loadEpisode keeps its job, so a newer save replaces an
 * older one.
 */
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
     * Holds Loading, a Failure as returned by execute, or a Success of Pair(new liked state,
     * position).
     */
    private val _likeResult = MutableStateFlow<Result<Any?>>(Result.Loading)
    val likeResult = _likeResult
    /**
     * A Success here carries Pair(new collected state, videoId).
     */
    private val _collectResult = MutableStateFlow<Result<Any>>(Result.Loading)
    val collectResult = _collectResult
    private val _adResult = MutableStateFlow<Result<Any>>(Result.Loading)
    private val _playResult = MutableStateFlow<Result<Any>>(Result.Loading)
    private val _detailResult = MutableStateFlow<Result<Any>>(Result.Loading)
    val detailResult = _detailResult
    private val _updateResult = MutableStateFlow<Result<Any>>(Result.Loading)
    private val _unlockResult = MutableStateFlow<Result<Any>>(Result.Loading)
    val unlockResult = _unlockResult

    // The names the view model's coroutine helpers publish under
    val collectState get() = _collectResult
    val adState get() = _adResult
    val playState get() = _playResult
    val detailState get() = _detailResult
    val unlockState get() = _unlockResult

    /**
     * Holds the last save started by loadEpisode, which is cancelled before each new one.
     */
    private var episodeJob: Job? = null
    private var detailJob: Job? = null

    /** Asks the server for the ad slot of this position; CSJAdLoadCollector loads the ad. */
    fun loadDetail(position: String) {
        // The reset comes first so that collectors of detailResult see a fresh Loading even if the
        // last request ended with the same value.
        _detailResult.value = Result.Loading
        viewModelScope.launch {
            getAdPosition(position, true)
        }
    }

    /** Fetches the server's counts and states for this episode of the SDK drama. */
    fun loadVideo(dramaId: String, index: Int) {
        viewModelScope.launch {
            getDisplaceData(dramaId, index)
        }
    }

    fun startPlayCount(dramaId: String, episodeId: String) {
        viewModelScope.launch {
            // The episodeId argument goes before dramaId here, the reverse of this method's
            // parameter order.
            addPlayCountCoroutine(episodeId, dramaId)
        }
    }

    /** Play records are kept only for a logged-in user. */
    fun isNetworkError(): Boolean = !DataRepository.instance.isLogin()


    fun loadEpisode(position: Int, progress: Int, dramaId: String, episodeId: String) {
        // Cancels any earlier save that is still running before the new one starts.
        episodeJob?.cancel()
        episodeJob = viewModelScope.launch {
            savePlayRecord(dramaId, episodeId, position, progress)
        }
    }

    /**
     * Forwards one ad event to postAdOperate without waiting for a result or publishing one.
     */
    fun reportAd(
        adPosition: String,
        markCode: String,
        optType: String,
    ) {

        viewModelScope.launch {
            // The origin argument is always "1", as in PlayDetailViewModel.
            postAdOperate(adPosition, markCode, "1", optType)
        }
    }

    fun like(dramaId: String, episodeId: String, position: Int, like: Boolean) {
        _likeResult.value = Result.Loading
        viewModelScope.launch {
            // The like argument is the current state: false sends LikeRequest and true sends
            // UnlikeRequest. For example, like=false with position=3 succeeds as Pair(true, 3).
            when (val result =
                if (!like) execute(LikeRequest(dramaId, episodeId, DataRepository.instance)) else
                    execute(
                        UnlikeRequest(dramaId, episodeId, DataRepository.instance)
                    )
            ) {
                is Result.Success -> {
                    _likeResult.value = Result.Success(Pair.create(!like, position))
                }

                is Result.Failure -> {
                    // The Failure passes through unchanged, and a Loading result leaves the flow
                    // at Loading.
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
            // This is the same toggle as like, using type 2 and dataId. For example, collect=true
            // sends CancelCollectionRequest and succeeds as Pair(false, videoId).
            when (val result =
                if (!collect) execute(CollectRequest(dataId, 2, DataRepository.instance)) else
                    execute(
                        CancelCollectionRequest(dataId, 2, DataRepository.instance)
                    )
            ) {
                is Result.Success -> {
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

    companion object {
        /** The form the SDK's listeners ask for an ad slot in. */
        fun loadDetail(viewModel: CSJPlayDetailViewModel, position: String) = viewModel.loadDetail(position)
    }
}
