/*
 * Binds each episode status from the SDK model to one grid cell, which shows a shared cover, two
 * lock views, an episode number and an animated playing marker. The marker shows on the cell whose
 * holder position equals playingPosition. Callers move it through markPlayingPosition, which
 * rebinds every row.
 */
package com.talrivel.playlet.dramadetail.adapter

import android.view.View
import android.widget.ImageView

import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils

class CSJDramaEpisodeAdapter :
    BaseQuickAdapter<DJXEpisodeStatus, BaseViewHolder>(R.layout.item_csjdrama_detail_episode) {

    /**
     * Starts at -1, which no row position matches, so no cell shows the marker until a position is
     * set.
     */
    var playingPosition = -1

    /** Marks the episode now playing and redraws the list. */
    @JvmName("markPlayingPosition")
    fun setPlayingPosition(position: Int) {
        // The JVM name is changed because the Kotlin setter of playingPosition already takes the
        // name setPlayingPosition.
        playingPosition = position
        notifyDataSetChanged()
    }

    /**
     * Every cell shows this same cover. Setting it does not rebind, so rows already drawn keep the
     * old image until the next notify.
     */
    var coverUrl = ""

    override fun convert(holder: BaseViewHolder, item: DJXEpisodeStatus) {
        item.let { episodeStatus ->
            val dramaEpisodeCover =
                holder.getView<ImageView>(R.id.item_drama_detail_episode_cover)
            CommonUtils.loadImage(dramaEpisodeCover, coverUrl)

            val dramaEpisodePlaying =
                holder.getView<ImageView>(R.id.item_drama_detail_episode_playing)
            CommonUtils.loadGif(dramaEpisodePlaying, R.drawable.icon_playing)
            dramaEpisodePlaying.visibility =
                if (playingPosition == holder.adapterPosition) View.VISIBLE else View.GONE
            holder.setGone(R.id.item_drama_detail_episode_locked, episodeStatus.isLocked)
            // Both lock views take the same flag, so they always share one visibility.
            holder.setGone(R.id.item_drama_detail_episode_toplocked, episodeStatus.isLocked)
            holder.setText(R.id.item_drama_detail_episode_position, episodeStatus.index.toString())
        }
    }
}
