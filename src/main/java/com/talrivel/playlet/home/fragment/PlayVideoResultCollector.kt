/*
 * Handles the play-video result for RecommendFragment. A Success carrying a DramaStats logs a play
 * event, stores the stats as the fragment's stateHolder, and paints the like and collect counts
 * and icons from it. It then binds the click listeners. Those listeners and the like and collect
 * collectors all read stateHolder, so they only act after this has run. Loading, Failure and a
 * null stats value change nothing.
 */
package com.talrivel.playlet.home.fragment

import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.home.viewmodel.DramaStats
import com.talrivel.playlet.utils.EventUtils
import kotlinx.coroutines.flow.FlowCollector

class PlayVideoResultCollector<T>(private val fragment: RecommendFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (val result = value as Result<*>) {
            is Result.Loading -> {
            }

            is Result.Failure -> {
            }

            is Result.Success -> {
                val dramaStats = result.value as DramaStats?
                dramaStats?.let {
                    EventUtils.sendEvent(
                        "wulong_app_play_video",
                        "{dramaId:${dramaStats.dramaId},episodeId:${dramaStats.episodeId}}"
                    )
                    fragment.stateHolder = it
                    with(fragment) {
                        // A null count shows as formatCount(0), and a null like or collect state
                        // shows the empty icon.
                        likeCountView?.text = CommonUtils.formatCount(it.likeNum ?: 0)
                        starCountView?.text = CommonUtils.formatCount(it.collectNum ?: 0)
                        if (it.likeState == true) {
                            likeIcon?.setImageResource(R.drawable.icon_liked)
                        } else {
                            likeIcon?.setImageResource(R.drawable.icon_like)
                        }
                        if (it.collectState == true) {
                            starIcon?.setImageResource(R.drawable.icon_stared)
                        } else {
                            starIcon?.setImageResource(R.drawable.icon_star)
                        }
                        // The second argument picks the listener's branch: 0 toggles like or
                        // collect, and 1 opens the detail page or requests the drama.
                        likeIcon?.setOnClickListener(RecommendLikeOrDetailListener(fragment, 0))
                        starIcon?.setOnClickListener(RecommendCollectOrPlayListener(fragment, 0))
                        shareView?.setOnClickListener(RecommendShareListener(fragment))
                        titleView?.setOnClickListener(RecommendLikeOrDetailListener(fragment, 1))
                        toDetailView?.setOnClickListener(RecommendCollectOrPlayListener(fragment, 1))
                    }
                }
            }
        }
    }
}
