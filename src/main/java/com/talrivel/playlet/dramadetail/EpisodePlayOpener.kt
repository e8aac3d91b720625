/*
 * Callback for the SDK episode grid. After the SDK returns the drama, it opens
 * CSJPlayDetailActivity at the tapped episode's index, using the detail's csjVideoId, or 0 before
 * the detail loads, and a freeCount of drama.total times 5.
 */
package com.talrivel.playlet.dramadetail

import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.talrivel.playlet.dramadetail.model.DramaDetail
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity

/**
 * 播放详情页跳转回调
 * @param activity 短剧详情页
 * @param dramaDetail 短剧详情
 * @param currentEpisode 当前点击的剧集状态
 */
class EpisodePlayOpener(
    private val activity: DramaDetailActivity,
    private val dramaDetail: DramaDetail?,
    private val currentEpisode: DJXEpisodeStatus
) : (DJXDrama) -> Unit {
    override fun invoke(drama: DJXDrama) {
        CSJPlayDetailActivity.IntentLauncher.launch(
            context = activity.getContext(),
            dramaId = dramaDetail?.csjVideoId ?: 0,
            episodeId = currentEpisode.index,
            freeCount = drama.total * 5
        )
    }
}
