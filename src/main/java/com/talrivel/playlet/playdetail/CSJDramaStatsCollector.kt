/*
 * Turns each drama-stats result from a flow into screen state on CSJPlayDetailActivity. A
 * successful emission logs a play event, stores the stats on the activity, fills the like and
 * collect counts and icons, may open the episode dialog once, starts the play count and then binds
 * the click listeners. Loading and failure emissions change nothing.
 */
package com.talrivel.playlet.playdetail

import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.home.viewmodel.DramaStats
import com.talrivel.playlet.utils.EventUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 详情数据收集器
 */
class CSJDramaStatsCollector<T>(private val activity: CSJPlayDetailActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value is cast to Result, so the flow must carry only Result items.
        val result = value as Result<*>
        
        when (result) {
            is Result.Loading -> {
            }
            is Result.Failure -> {
            }
            is Result.Success -> {
                val stats = result.value as DramaStats? ?: return
                // For dramaId 12 and episodeId 3 this builds {dramaId:12,episodeId:3}; a null id
                // is written as null.
                val id = "{dramaId:" + stats.dramaId + ",episodeId:" + stats.episodeId + "}"
                EventUtils.sendEvent("wulong_app_play_video", id)

                // Stored before the views update; PlayDetailLikeCollector ignores like results
                // until this is set.
                activity.dramaStats = stats
                // Null counts show as 0, and a null likeState or collectState shows the unset
                // icon.
                activity.likeCountView?.text = CommonUtils.formatCount(stats.likeNum ?: 0)
                activity.collectCountView?.text = CommonUtils.formatCount(stats.collectNum ?: 0)
                if (stats.likeState == true) {
                    activity.likeIcon?.setImageResource(R.drawable.icon_liked)
                } else {
                    activity.likeIcon?.setImageResource(R.drawable.icon_like)
                }
                if (stats.collectState == true) {
                    activity.collectIcon?.setImageResource(R.drawable.icon_stared)
                } else {
                    activity.collectIcon?.setImageResource(R.drawable.icon_star)
                }
                if (!activity.isDialogShown) {
                    if (activity.intent.getBooleanExtra("IS_SHOW_GALLER", false)) {
                        // The flag is set before the dialog opens, so later emissions never open
                        // it again.
                        activity.isDialogShown = true
                        activity.showEpisodeDialog()
                    }
                }
                // Null ids are passed as empty strings.
                activity.viewModel.startPlayCount(stats.dramaId ?: "", stats.episodeId ?: "")

                activity.likeIcon?.setOnClickListener(LikeOrEpisodesClickListener(activity, 0))
                activity.collectIcon?.setOnClickListener(EpisodeClickListener(activity, 0))
                activity.shareIcon?.setOnClickListener(ActionClickListener(activity, 1))
                
                activity.episodeSetView?.setOnClickListener(LikeOrEpisodesClickListener(activity, 1))
                activity.titleView?.setOnClickListener(EpisodeClickListener(activity, 1))

            }
        }
    }
}
