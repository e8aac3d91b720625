/*
 * Binds each stored search-history entry to an item_search_history row, showing only its keyword
 * text, while BaseQuickAdapter handles inflation and recycling.
 */
package com.talrivel.playlet.search.adapter

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory

class HistoryAdapter :
    BaseQuickAdapter<SearchHistory, BaseViewHolder>(R.layout.item_search_history) {
    override fun convert(holder: BaseViewHolder, item: SearchHistory) {
        holder.setText(R.id.item_search_history_text, item.keyword)
    }
}
