/*
 * Applies each drama-detail result to the episode dialog's views. On success it sets the title,
 * the formatted play-count and episode-update texts, the collected or uncollected label and icon,
 * and the dialog's collect flag, then passes the tag list to the tag adapter. Loading and failure
 * results leave the dialog unchanged. Every view is reached through binding!!, so values must
 * arrive only while the dialog's binding is set.
 */
package com.talrivel.playlet.playdetail.dialog

import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.playlet.dramadetail.model.DramaDetail
import kotlinx.coroutines.flow.FlowCollector

//剧详情数据
class DetailStateCollector(private val dialog: EpisodeDialog) :
    FlowCollector<Result<DramaDetail>> {
    override suspend fun emit(value: Result<DramaDetail>) {
        when (value) {
            is Result.Loading -> {
            }
            is Result.Success -> {
                dialog.run {
                    binding!!.tvTitle.text = value.value.name
                    // Both counts are formatted into string resources, so the number's position
                    // and wording come from those resources.
                    getString(
                        R.string.count_of_play, value.value.playNum
                    ).let {
                        binding!!.tvPlayCount.text = it
                    }
                    getString(R.string.episode_update_to, value.value.episodeNum)
                        .let {
                            binding!!.tvEpisodeUpdate.text = it
                        }
                    // These are the same label and icon pairs that FavoriteStateCollector sets, so
                    // the button looks the same whichever collector ran last.
                    if (value.value.isCollectState) {
                        binding!!.tvCollect.text="已收藏"
                        binding!!.ivCollect.setImageResource(R.drawable.icon_detail_collected)
                    } else {
                        binding!!.tvCollect.text="收藏此剧"
                        binding!!.ivCollect.setImageResource(R.drawable.icon_drama_dialog_star)
                    }

                    // isCollected is set from the collect state, matching the favorite
                    // collector's assignment.
                    isCollected = value.value.isCollectState
                    tagAdapter.setNewData(value.value.tagList)
                }
            }
            is Result.Failure -> {
            }
        }
    }
}
