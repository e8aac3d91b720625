package com.talrivel.playlet.mediaplay.widget

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.playlet.dramadetail.model.DramaEpisode

/** 全屏播放器剧集列表适配器。 */
class FullscreenEpisodeAdapter : BaseQuickAdapter<DramaEpisode, BaseViewHolder>(R.layout.item_fullscreen_player_episode) {

    /**
     * Binds one episode cell.
     */
    override fun convert(holder: BaseViewHolder, item: DramaEpisode) {
        // The label is the 1-based adapter position, not a field of the episode.
        holder.setText(R.id.item_fullscreen_player_episode, (holder.getAdapterPosition() + 1).toString())
        // The pay mark shows for items whose free value is 0 (setGone shows the view when true).
        holder.setGone(R.id.item_fullscreen_player_episode_pay, item.free == 0)
        holder.setGone(R.id.item_fullscreen_player_episode_selected, item.selected)
    }
}
