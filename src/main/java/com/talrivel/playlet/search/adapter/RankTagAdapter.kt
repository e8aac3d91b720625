/*
 * Fills the nested tag list inside a ranking row by writing each DramaTag's tagName into
 * item_search_rank_tag. RankAdapter creates one per bound row and supplies its data.
 */
package com.talrivel.playlet.search.adapter

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.playlet.datasource.commonmodel.DramaTag

class RankTagAdapter : BaseQuickAdapter<DramaTag, BaseViewHolder>(R.layout.item_search_rank_tag) {
    override fun convert(holder: BaseViewHolder, item: DramaTag) {
        holder.setText(R.id.item_search_rank_tag, item.tagName)
    }

}
