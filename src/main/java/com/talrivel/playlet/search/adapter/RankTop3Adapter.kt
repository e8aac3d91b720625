/*
 * Binds the first three ranking entries into item_search_rank_top3 cards. Each card shows a cover,
 * a one-based rank number, the title, the play count, the episode status and a medal background
 * chosen by position. It pairs with RankAdapter, which numbers the remaining entries from 4
 * onward.
 */
package com.talrivel.playlet.search.adapter

import android.widget.ImageView
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.search.viewmodel.SearchRankResponse

class RankTop3Adapter :
    BaseQuickAdapter<SearchRankResponse, BaseViewHolder>(R.layout.item_search_rank_top3) {
    override fun convert(holder: BaseViewHolder, item: SearchRankResponse) {
        CommonUtils.loadImage(
            holder.getView<ImageView>(R.id.item_search_rank_top_cover),
            item.videoDrama.imgUrl
        )
        // The rank is one-based, so position 0 shows "1".
        holder.setText(
            R.id.item_search_rank_top_number,
            (holder.adapterPosition + 1).toString()
        )
        holder.setText(R.id.item_search_rank_top_title, item.videoDrama.name)
        holder.setText(
            R.id.item_search_rank_top_browse,
            "播放量：${CommonUtils.formatCount(item.videoDrama.playNum)}"
        )
        // The drama counts as finished only when episodeNum equals quantityNum; otherwise episodeNum
        // is shown as the number of episodes so far.
        holder.setText(
            R.id.item_search_rank_top_count,
            if (item.videoDrama.episodeNum == item.videoDrama.quantityNum)
                "${item.videoDrama.quantityNum} 集已完结"
            else
                "${item.videoDrama.episodeNum} 集更新中"
        )
        // The background depends on position: 0 and 1 get their own icons, and every other
        // position, including 2, falls back to the third icon, so any row beyond the third would
        // show it too.
        holder.setBackgroundRes(
            R.id.item_search_rank_top_number,
            when (holder.adapterPosition) {
                0 -> R.drawable.icon_rank_no1
                1 -> R.drawable.icon_rank_no2
                else -> R.drawable.icon_rank_no3
            }
        )
    }
}
