/*
 * Handles taps in the two episode lists of the detail screen, with mode choosing the behaviour.
 * Mode 0 is for the group strip: tapping an unselected group selects it and scrolls the episode
 * list to that group's first episode. Any other mode is for the SDK episode list: the tapped
 * DJXEpisodeStatus and the current drama go to EpisodePlayOpener after DJXSdk returns the drama
 * for its csjVideoId.
 */
package com.talrivel.playlet.dramadetail

import android.view.View
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrivel.playlet.dramadetail.model.DramaEpisodeDivide
import com.talrivel.playlet.dramadetail.model.isSelected
import com.talrivel.playlet.utils.csj.FirstDramaCallback

/**
 * Item点击事件
 * @param mode : 点击事件类型
 * 0：切换剧集分组
 * 其他：切换剧集
 */
class DramaDetailItemClickListener(private val activity: DramaDetailActivity, private val mode: Int) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (mode) {
            // 切换剧集分组
            0 -> {
                val item = adapter.getItem(position) as DramaEpisodeDivide
                // Tapping the group that is already selected does nothing.
                if (!item.isSelected) {
                    activity.selectEpisodeGroup(position)
                    // item.start is the 1-based first episode of the group, so group "21-40"
                    // scrolls to list position 20.
                    activity.binding.dramaDetailEpisodeList.scrollToPosition(item.start - 1)
                }
            }
            // 切换剧集
            else -> {
                // The item is read from sdkEpisodeAdapter, not from the adapter passed in, so
                // position must index that adapter's data.
                val item = activity.sdkEpisodeAdapter.getItem(position) as DJXEpisodeStatus
                activity.dramaDetail?.let { drama ->
                    val csjVideoId = drama.csjVideoId
                    // 请求短剧
                    DJXSdk.service().requestDrama(
                        listOf(csjVideoId), FirstDramaCallback(EpisodePlayOpener(activity, drama, item))
                    )
                }
            }
        }
    }
}
