/*
 * Holds the play screen's server-backed state as one StateFlow per request kind, each starting at
 * Result.Loading so a new collector first sees a pending state. Most actions set their flow back
 * to Loading, launch in viewModelScope and replace the value with the Result of a request built on
 * DataRepository's shared instance. The save-record and ad actions keep their Job so a newer call
 * cancels the pending one. The episode-dialog helper groups episodes in runs of 30, so 65 episodes
 * give 1-30, 31-60 and 61-65, with only the first selected, and an empty list gives none.
 */
package com.talrivel.playlet.playdetail.viewmodel

import android.util.Pair
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.core.utils.AccountUtils
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.DramaDetailBlock
import com.talrivel.playlet.datasource.DramaDetailEpisodeBlock
import com.talrivel.playlet.datasource.GetAdPositionCoroutine
import com.talrivel.playlet.datasource.LikeRequest
import com.talrivel.playlet.datasource.RecommendDramaRequest
import com.talrivel.playlet.datasource.UnlikeRequest
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import com.talrivel.playlet.dramadetail.model.DramaEpisodeDivide
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PlayDetailViewModel : ViewModel() {

    val detailState = MutableStateFlow<Result<Any?>>(Result.Loading)
    val detailResult: StateFlow<Result<Any?>> get() = detailState

    val episodeState = MutableStateFlow<Result<Any?>>(Result.Loading)
    val episodeResult: StateFlow<Result<Any?>> get() = episodeState

    val playCodeState = MutableStateFlow<Result<Any?>>(Result.Loading)
    // The play-code loader publishes through this name.
    val playCodeResult get() = playCodeState

    val likeState = MutableStateFlow<Result<Any?>>(Result.Loading)
    val likeResult: StateFlow<Result<Any?>> get() = likeState

    val collectState = MutableStateFlow<Result<Any?>>(Result.Loading)
    val collectResult: StateFlow<Result<Any?>> get() = collectState

    val playRecordState = MutableStateFlow<Result<Any?>>(Result.Loading)
    val playRecordResult get() = playRecordState

    /** Result of adding the play record and play count for the episode being played. */
    val countFlow = MutableStateFlow<Result<Any?>>(Result.Loading)

    val unlockState = MutableStateFlow<Result<Any?>>(Result.Loading)

    val adState = MutableStateFlow<Result<Any?>>(Result.Loading)
    val adResult: StateFlow<Result<Any?>> get() = adState

    val recommendState = MutableStateFlow<Result<Any?>>(Result.Loading)
    val recommendResult: StateFlow<Result<Any?>> get() = recommendState

    private var detailJob: Job? = null
    /**
     * recordJob and adJob hold the last launched save and ad fetch so the next call can cancel it.
     */
    private var recordJob: Job? = null
    private var adJob: Job? = null

    fun getDetail(dramaId: String) {
        detailState.value = Result.Loading
        viewModelScope.launch {
            detailState.value = DramaDetailBlock(dramaId, DataRepository.getInstance()).execute()
        }
    }

    fun getEpisode(dramaId: String) {
        episodeState.value = Result.Loading
        viewModelScope.launch {
            episodeState.value = DramaDetailEpisodeBlock(dramaId, DataRepository.getInstance()).execute()
        }
    }

    fun loadPlayCode(position: Int, videoId: String?, episodeId: String?) {
        // Only Loading is set here; PlayCodeLoader gets this view model and the position and does
        // the request and publishing itself.
        playCodeState.value = Result.Loading
        viewModelScope.launch {
            PlayCodeLoader(videoId, episodeId, this@PlayDetailViewModel, position).load()
        }
    }

    /** origin 固定传 "1"。 */
    fun reportAd(adPosition: String, markCode: String, optType: String) {
        // No state flow is reset or written here, so the UI gets no result for the report.
        viewModelScope.launch {
            PostAdOperateLoader(adPosition, markCode, "1", optType).load()
        }
    }

    fun savePlayRecord(videoTime: Int, duration: Int, dramaId: String, episodeId: String) {
        // A save still in flight is dropped when newer progress arrives, so saves never overlap
        // and the latest progress wins.
        recordJob?.cancel()
        recordJob = viewModelScope.launch {
            SavePlayRecordLoader(this@PlayDetailViewModel, dramaId, episodeId, videoTime, duration).load()
        }
    }

    fun collect(position: Int, currentPage: Int, nextPage: Boolean, dataId: String) {
        collectState.value = Result.Loading
        viewModelScope.launch {
            // Resolves by parameter types to a different collect overload, the one taking nextPage
            // first; it is not a recursive call to this method.
            collect(nextPage, dataId, position, currentPage)
        }
    }

    /** isLike 为当前状态；成功后回传 Pair(新的点赞状态, position)。 */
    fun like(dramaId: String, episodeId: String, position: Int, isLike: Boolean) {
        likeState.value = Result.Loading
        viewModelScope.launch {
            // isLike is the state before the tap: true sends UnlikeRequest, false sends
            // LikeRequest.
            val result = if (isLike) {
                UnlikeRequest(dramaId, episodeId, DataRepository.getInstance()).execute()
            } else {
                LikeRequest(dramaId, episodeId, DataRepository.getInstance()).execute()
            }
            // On success the flow holds the flipped state with the position, so isLike=true at
            // position 3 gives Pair(false, 3); a Loading result leaves likeState at Loading.
            when (result) {
                is Result.Success -> likeState.value = Result.Success(Pair.create(!isLike, position))
                is Result.Failure -> likeState.value = result
                else -> {}
            }
        }
    }

    fun getAdPosition(position: String, enableAd: Boolean) {
        // Cancelling first keeps a slower earlier response from overwriting the newer position's
        // result, and Loading hides the previous ad meanwhile.
        adJob?.cancel()
        adState.value = Result.Loading
        adJob = viewModelScope.launch {
            adState.value = GetAdPositionCoroutine(position, DataRepository.getInstance()).execute()
        }
    }

    fun getRecommendDrama(dramaId: String) {
        recommendState.value = Result.Loading
        viewModelScope.launch {
            recommendState.value = RecommendDramaRequest(dramaId, DataRepository.getInstance()).execute()
        }
    }

    /** True when no user is logged in. */
    fun needLogin(): Boolean = !AccountUtils.isLogin

    fun addRecord(dramaId: String, episodeId: String) {
        // Launches the play-count call without resetting any flow first.
        viewModelScope.launch { addPlayCount(dramaId, episodeId) }
    }

    /** Episode segments of 30 for the episode dialog, the first one selected. */
    fun updateDivideItems(episodes: List<DramaEpisode>): List<DramaEpisodeDivide> =
        List((episodes.size + 29) / 30) { DramaEpisodeDivide("${it * 30 + 1}-${minOf((it + 1) * 30, episodes.size)}", it * 30, it == 0) }

    /**
     * Shares adState and adJob with getAdPosition, so it also cancels any ad fetch still pending.
     */
    fun loadFullScreenAd() = getAdPosition("play_transverse", false)
    /**
     * StateFlow skips a value equal to the current one, so resetting to Loading lets collectors
     * see the next ad result even if it equals the last.
     */
    fun resetAdState() { adState.value = Result.Loading }

    // collect and like under the names the item click routes call them by.
    fun collectEpisode(position: Int, currentPage: Int, nextPage: Boolean, dataId: String) = collect(position, currentPage, nextPage, dataId)
    fun likeEpisode(dramaId: String, episodeId: String, position: Int, isLike: Boolean) = like(dramaId, episodeId, position, isLike)
}
