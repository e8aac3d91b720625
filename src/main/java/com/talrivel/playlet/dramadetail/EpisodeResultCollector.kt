/*
 * Builds the episode area from the server's episode list, in the same way as EpisodeListCallback
 * but feeding episodeListAdapter. A success splits the list into groups of 20, feeds the group and
 * episode adapters, scrolls to the playing episode, selects its group, and hides the area when the
 * list is empty. Loading and failure change nothing.
 */
package com.talrivel.playlet.dramadetail

import android.view.View
import com.talrivel.core.http.Result
import com.talrivel.playlet.dramadetail.model.DramaEpisodeDivide
import kotlinx.coroutines.flow.FlowCollector

/**
 * 剧集请求结果
 */
class EpisodeResultCollector(private val activity: DramaDetailActivity) : FlowCollector<Result<*>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Result<*>) {
        when (value) {
            // 正在请求
            is Result.Loading -> {}
            // 请求成功
            is Result.Success -> {
                activity.apply {
                    // The list is cast to List<Nothing> so that it fits
                    // episodeListAdapter.setNewData whatever its element type.
                    val episodes = value.value as List<Nothing>
                    // 剧集分组
                    val episodeGroupData = arrayListOf<DramaEpisodeDivide>()
                    // 每20集为1组
                    val count = 20
                    for (start in 1..episodes.size step count) {
                        // end is clamped to the list size: 10 episodes give one group, 1-10, and
                        // 25 episodes give 1-20 and 21-25.
                        var end = if (episodes.size <= count) episodes.size else start + count - 1
                        if (end > episodes.size) {
                            end = episodes.size
                        }
                        val episodeDivide = DramaEpisodeDivide("$start-$end", start, start == 1)
                        episodeGroupData.add(episodeDivide)
                    }
                    episodeGroupAdapter.setNewData(episodeGroupData)
                    episodeListAdapter.setNewData(episodes)
                    binding.dramaDetailEpisodeList.scrollToPosition(playingEpisodeIndex)
                    selectEpisodeGroup(playingEpisodeIndex / count)
                    binding.dramaDetailEpisodeArea.visibility = if (episodes.isEmpty()) View.GONE else View.VISIBLE
                }
            }
            // 请求失败
            is Result.Failure -> {}
        }
    }
}
