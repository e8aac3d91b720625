/*
 * Once the SDK returns a drama, opens CSJPlayDetailActivity at episode 1 of the tapped
 * recommendation. It falls back to id 0 when the item is null and sets freeCount to five times the
 * drama's total.
 */
package com.talrivel.playlet.dramadetail

import com.bytedance.sdk.djx.model.DJXDrama
import com.talrivel.playlet.dramadetail.model.DramaRecommend
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity

/**
 * 穿山甲短剧回调
 * 拿到穿山甲短剧信息后，跳转到自定义播放详情页面
 * @param activity 短剧详情页
 * @param dramaItem 当前点击的短剧数据
 */
class DramaDetailCallback(
    private val activity: DramaDetailActivity,
    private val dramaItem: DramaRecommend.DramaRecommendList?
) : (DJXDrama) -> Unit {
    
    override fun invoke(drama: DJXDrama) {
        val currentEpisodeIndex = 1
        CSJPlayDetailActivity.IntentLauncher.launch(
            context = activity.getContext(),
            dramaId = dramaItem?.csjVideoId ?: 0,
            episodeId = currentEpisodeIndex,
            freeCount = drama.total * 5
        )
    }
}
