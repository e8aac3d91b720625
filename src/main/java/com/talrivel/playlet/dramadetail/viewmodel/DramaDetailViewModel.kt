/*
 * Loads a drama's detail, episode list and recommendations, and sends collect, uncollect and
 * operation-record requests. Each request runs in viewModelScope through execute, and its outcome
 * is published into one of four state flows that the UI observes. Detail and episode requests run
 * one after the other. Recommendations are fetched only after the detail succeeds. Recommendation
 * results are paired with their page number, and collect results become Success(true) or
 * Success(false) so observers learn the new state.
 */
package com.talrivel.playlet.dramadetail.viewmodel

import android.util.Pair
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.CollectRequest
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.DramaDetailBlock
import com.talrivel.playlet.datasource.DramaDetailEpisodeBlock
import com.talrivel.playlet.datasource.DramaDetailRecommendBlock
import com.talrivel.playlet.datasource.PostDramaOperateCoroutine
import com.talrivel.playlet.datasource.UnCollectCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DramaDetailViewModel : ViewModel() {
    /**
     * Every flow starts as Loading, and only getDetail resets one back to Loading; the others keep
     * their last value between requests.
     */
    private val detailResult = MutableStateFlow<Result<Any>>(Result.Loading)
    /**
     * Exposes the same flow object, not a read-only copy.
     */
    val detailResultState = detailResult

    private val episodeResult = MutableStateFlow<Result<Any>>(Result.Loading)
    val episodeResultState = episodeResult

    private val recommendResult = MutableStateFlow<Result<Any>>(Result.Loading)
    val recommendResultState = recommendResult

    private val collectResult = MutableStateFlow<Result<Any>>(Result.Loading)
    val collectResultState = collectResult

    val repository = DataRepository.instance

    /**
     * forward decides whether the episode list is published; null is treated like false.
     */
    fun getDetail(dramaId: String, forward: Boolean?) {
        detailResult.value = Result.Loading
        viewModelScope.launch {
            // Each async is awaited at once, so the two requests run one after the other rather
            // than in parallel.
            val detailJob = async {
                execute(DramaDetailBlock(dramaId, DataRepository.instance))
            }
            val detailSuccess = detailJob.await()
            // 详情加载完成后才请求剧集列表
            val episodeJob = async {
                execute(DramaDetailEpisodeBlock(dramaId, DataRepository.instance))
            }
            val dramaEpisode = episodeJob.await()

            // On detail failure, the episode result is never published, so episodeResult keeps its
            // previous value while detail and recommendation both show failure.
            if (detailSuccess !is Result.Success) {
                detailResult.value =
                    Result.Failure(Exception("加载失败～"))
                recommendResult.value =
                    Result.Failure(Exception("加载失败～"))
                return@launch
            }

            detailResult.value = detailSuccess

            // When forward is true, the episode list is still fetched but its result is discarded.
            if (forward == null || !forward) {
                episodeResult.value = dramaEpisode
            }

            // The first recommendation page is always 1, paired below as Pair(value, 1) so
            // observers can tell which page arrived.
            val dramaRecommend = execute(
                DramaDetailRecommendBlock(
                    1,
                    DataRepository.instance,
                    dramaId
                )
            )
            // A result that is neither Success nor Failure leaves the previous recommendation
            // state in place.
            if (dramaRecommend is Result.Success) {
                recommendResult.value = Result.Success(
                    Pair.create(
                        dramaRecommend.value, 1
                    )
                )
            } else if (dramaRecommend is Result.Failure) {
                recommendResult.value = dramaRecommend
            }
        }
    }

    /**
     * Fetches page nextPage; for example, nextPage 2 publishes Pair(value, 2) into the same flow
     * that getDetail fills with page 1.
     */
    fun getRecommend(nextPage: Int, dramaId: String) {
        viewModelScope.launch {
            val dramaRecommend = execute(
                DramaDetailRecommendBlock(
                    nextPage, DataRepository.instance, dramaId
                )
            )

            if (dramaRecommend is Result.Success) {
                recommendResult.value = Result.Success(
                    Pair.create(
                        dramaRecommend.value,
                        nextPage
                    )
                )
            } else if (dramaRecommend is Result.Failure) {
                recommendResult.value = dramaRecommend
            }
        }
    }

    /**
     * 收藏
     */
    fun collect(
        collect: Boolean,
        dramaId: String,
        fragmentId: Int,
    ) {
        viewModelScope.launch {
            if (!collect) {
                //收藏
                val collect = execute(
                    CollectRequest(
                        fragmentId, DataRepository.instance, dramaId
                    )
                )

                // The request's own value is dropped; only the new collected flag is published.
                if (collect is Result.Success) {
                    collectResult.value = Result.Success(true)
                } else if (collect is Result.Failure) {
                    collectResult.value = collect
                }
            } else {
                //取消收藏
                val unCollect =
                    execute(UnCollectCoroutine(fragmentId, DataRepository.instance, dramaId))
                if (unCollect is Result.Success) {
                    collectResult.value = Result.Success(false)
                } else if (unCollect is Result.Failure) {
                    collectResult.value = unCollect
                }
            }
        }
    }

    /**
     * 操作记录
     */
    fun postDramaOperate(
        dramaId: String,
    ) {
        // Fire-and-forget: the result is not stored in any flow.
        viewModelScope.launch {
            execute(PostDramaOperateCoroutine(dramaId, DataRepository.instance))
        }
    }
}
