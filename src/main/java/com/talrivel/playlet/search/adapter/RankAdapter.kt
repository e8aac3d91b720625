/*
 * Binds ranking entries to item_search_rank rows. Each row shows a cover image, a rank number that
 * continues after the top three, the name, a heat count and a nested tag list. Every bind builds a
 * fresh RankTagAdapter for the row's inner RecyclerView.
 */
package com.talrivel.playlet.search.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.search.viewmodel.SearchRankResponse

class RankAdapter :
    BaseQuickAdapter<SearchRankResponse, BaseViewHolder>(R.layout.item_search_rank) {
    override fun convert(holder: BaseViewHolder, item: SearchRankResponse) {
        CommonUtils.loadImage(
            holder.getView<ImageView>(R.id.item_search_rank_cover),
            item.videoDrama.imgUrl
        )
        // The first three entries are shown by RankTop3Adapter, so numbering starts at 4
        holder.setText(
            R.id.item_search_rank_number,
            (holder.adapterPosition + 4).toString()
        )
        holder.setText(R.id.item_search_rank_name, item.videoDrama.name)
        // The heat count is formatted by CommonUtils.formatCount, and the heat label is then
        // appended as literal text.
        holder.setText(
            R.id.item_search_rank_hot,
            CommonUtils.formatCount(item.videoDrama.heatNum) + "热度"
        )
        // A new tag adapter is created on every bind, so a recycled row never keeps the previous
        // item's tags.
        holder.getView<RecyclerView>(R.id.item_search_rank_tags).adapter =
            RankTagAdapter().apply {
                setNewData(item.videoDrama.tagList)
            }
    }

}
