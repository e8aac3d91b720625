/*
 * Binds each DramaEpisode to one grid cell, showing its own cover, a lock view, a number taken
 * from the row and a playing marker. The marker tracks playingPosition, and markPlayingPosition
 * moves it by rebinding the whole list so that the old and new rows both redraw.
 */
package com.talrivel.playlet.dramadetail.adapter

import android.view.View
import android.widget.ImageView

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.dramadetail.model.DramaEpisode

class DramaEpisodeAdapter :
    BaseQuickAdapter<DramaEpisode, BaseViewHolder>(R.layout.item_drama_detail_episode) {

    var playingPosition = -1

    /** Marks the episode now playing and redraws the list. */
    @JvmName("markPlayingPosition")
    fun setPlayingPosition(position: Int) {
        playingPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: DramaEpisode) {
        item.let { episode ->
            val dramaEpisodeCover =
                holder.getView<ImageView>(R.id.item_drama_detail_episode_cover)
            CommonUtils.loadImage(dramaEpisodeCover, episode.imgUrl)

            val dramaEpisodePlaying =
                holder.getView<ImageView>(R.id.item_drama_detail_episode_playing)
            CommonUtils.loadGif(dramaEpisodePlaying, R.drawable.icon_playing)
            dramaEpisodePlaying.visibility =
                if (playingPosition == holder.adapterPosition) View.VISIBLE else View.GONE

            // The flag is true only for a paid episode that is not bought. For example, free=0
            // with buyState=false gives true, while free=1 or buyState=true gives false.
            holder.setGone(R.id.item_drama_detail_episode_locked, episode.free == 0 && !episode.buyState)
            // The label is the row position plus one, so row 0 reads "1". The model's index field
            // is not used here.
            holder.setText(R.id.item_drama_detail_episode_position, (holder.adapterPosition + 1).toString())
        }
    }
}
