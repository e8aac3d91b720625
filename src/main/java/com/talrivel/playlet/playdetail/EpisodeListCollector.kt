/*
 * Applies an episode-list load result to the activity. Loading and an empty or non-empty Success
 * each call a different pageState member. Success also stores the list in activity.episodes and,
 * after a reload, flags a play record on the current episode. It then passes the list to the
 * adapter and registers an EpisodeLayoutListener so the list scrolls once laid out. Failure shows
 * the exception message as a toast.
 */
package com.talrivel.playlet.playdetail

import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import kotlinx.coroutines.flow.FlowCollector

/**
 * 分集列表加载结果收集。
 * 成功后更新列表数据，按 pendingReload 标记当前集的播放记录，并在布局后滚动到当前集。
 */
class EpisodeListCollector(
    private val activity: PlayDetailActivity,
) : FlowCollector<Result<List<DramaEpisode>>> {
    override suspend fun emit(value: Result<List<DramaEpisode>>) {
        when (value) {
            is Result.Loading -> {
                activity.pageState?.e()
            }

            is Result.Success -> {
                activity.episodes = value.value
                if (activity.episodes.isEmpty()) {
                    activity.pageState?.c(
                        R.drawable.icon_no_data_dark,
                        activity.getString(R.string.no_data)
                    )
                } else {
                    activity.pageState?.a()
                }
                // data is the same list object just stored in activity.episodes, so the showRecord
                // flag set below is visible through both.
                val data = value.value
                if (activity.pendingReload) {
                    // 根据 playPosition 标记当前集是否显示播放记录
                    activity.pendingReload = false
                    if (data.isNotEmpty()) {
                        // showRecord is true only for a positive playerPosition, so a position of
                        // 0 gives false.
                        data[activity.currentIndex].showRecord = activity.playerPosition > 0
                    }
                }
                activity.adapter.setNewData(data)
                // The listener is registered after setNewData, so the layout it waits for is the
                // one that shows the new items.
                activity.binding.playDetailListview.viewTreeObserver
                    .addOnGlobalLayoutListener(EpisodeLayoutListener(activity))
            }

            is Result.Failure -> {
                activity.showToast(value.exception.message.toString())
            }
        }
    }
}
