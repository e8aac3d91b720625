/*
 * Shows recommended search keywords by placing each SearchRecommendList's keyWord into the
 * item_search_recommend row text; no other field of the item is bound.
 */
package com.talrivel.playlet.search.adapter

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.playlet.search.viewmodel.SearchRecommendList

class RecommendAdapter :
    BaseQuickAdapter<SearchRecommendList, BaseViewHolder>(R.layout.item_search_recommend) {
    override fun convert(holder: BaseViewHolder, item: SearchRecommendList) {
        holder.setText(R.id.item_search_recommend_text, item.keyWord)
    }

}
