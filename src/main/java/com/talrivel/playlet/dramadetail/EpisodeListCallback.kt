/*
 * Takes the episode statuses from DJXSdk and builds the episode area from them. It sets the cover
 * image, splits the episodes into groups of 20, feeds both adapters, scrolls to the playing
 * episode and selects its group.
 */
package com.talrivel.playlet.dramadetail

import android.view.View
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.talrivel.playlet.dramadetail.model.DramaEpisodeDivide

/**
 * 穿山甲剧集Callback
 */
class EpisodeListCallback(private val activity: DramaDetailActivity) : (List<DJXEpisodeStatus>) -> Unit {

    override fun invoke(p: List<DJXEpisodeStatus>) {
        activity.apply {
            sdkEpisodeAdapter.coverUrl = dramaDetail?.imgUrl ?: ""
            val episodeGroupData = arrayListOf<DramaEpisodeDivide>()
            // 每20集为1组
            val count = 20
            // With 45 episodes, start takes the values 1, 21 and 41, giving the groups 1-20, 21-40
            // and 41-45. Only the group that starts at 1 begins selected.
            for (start in 1..p.size step count) {
                var end = if (p.size <= count) p.size else start + count - 1
                if (end > p.size) {
                    end = p.size
                }
                val episodeDivide = DramaEpisodeDivide("$start-$end", start, start == 1)
                episodeGroupData.add(episodeDivide)
            }
            episodeGroupAdapter.setNewData(episodeGroupData)
            sdkEpisodeAdapter.setNewData(p)
            binding.dramaDetailEpisodeList.scrollToPosition(playingEpisodeIndex)
            // A 0-based playingEpisodeIndex of 25 gives 25 / 20 = 1, which selects group 21-40.
            selectEpisodeGroup(playingEpisodeIndex / count)
            binding.dramaDetailEpisodeArea.visibility = if (p.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
