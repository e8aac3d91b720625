/*
 * Backs the optimal-selection screen with StateFlows for recommendations, likes and collects, each
 * starting as Loading. getRecommend sets Loading itself and then stores the repository's result.
 * changeLike and changeCollect hand their work to action objects that receive this view model and
 * the item's position, without first resetting state to Loading. All work runs in viewModelScope.
 */
package com.talrivel.playlet.home.viewmodel

import android.util.Pair
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.DataRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class OptimalSelectionViewModel : ViewModel() {

    private val _recommendState = MutableStateFlow<Result<RecommendResponse>>(Result.Loading)
    val recommendStateFlow
        get() = _recommendState

    private val _likeState = MutableStateFlow<Result<Pair<Boolean, Int>>>(Result.Loading)
    val likeStateFlow
        get() = _likeState

    private val _collectState = MutableStateFlow<Result<Pair<Boolean, Int>>>(Result.Loading)
    val collectStateFlow
        get() = _collectState

    /**
     * Public and mutable, with no private backing field, unlike the flows above.
     */
    val playRecordState = MutableStateFlow<Result<Any?>>(Result.Loading)

    fun getRecommend(type: Int) {
        // Set before launching so collectors see Loading again on a repeat request. The
        // repository's result then replaces it, whether success or failure.
        _recommendState.value = Result.Loading
        viewModelScope.launch {
            _recommendState.value =
                DataRepository.getInstance().getRecommend(type)
        }
    }

    /** isLike is the current state: true unlikes, false likes. */
    fun changeLike(dramaId: String, episodeId: String, position: Int, isLike: Boolean) {
        viewModelScope.launch {
            OptimalLikeCoroutine(isLike, dramaId, episodeId, this@OptimalSelectionViewModel, position)()
        }
    }

    /** isCollect is the current state: true uncollects, false collects. */
    fun changeCollect(targetId: Int, position: Int, isCollect: Boolean, dataId: String) {
        viewModelScope.launch {
            CollectDramaAction(isCollect, dataId, targetId, this@OptimalSelectionViewModel, position)()
        }
    }
}
