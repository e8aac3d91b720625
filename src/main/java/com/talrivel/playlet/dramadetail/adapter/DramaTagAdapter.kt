/*
 * Binds each DramaTag to one cell by setting its tagName as the cell's text.
 */
package com.talrivel.playlet.dramadetail.adapter

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.playlet.datasource.commonmodel.DramaTag

class DramaTagAdapter :
    BaseQuickAdapter<DramaTag, BaseViewHolder>(R.layout.item_drama_detail_tag) {

    override fun convert(holder: BaseViewHolder, item: DramaTag) {
        item.let { dramaTag ->
            holder.setText(R.id.item_drama_detail_tag, dramaTag.tagName)
        }
    }
}
