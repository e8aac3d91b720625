/*
 * Binds each item, cast to DramaTag, to one text view showing its tagName; an item of any other
 * type throws when bound.
 */
package com.talrivel.playlet.playdetail.adapter

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.playlet.datasource.commonmodel.DramaTag

class DialogTagAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_drama_dialog_tag) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        val tag = item as DramaTag
        helper.setText(R.id.item_drama_dialog_tag, tag.tagName)
    }
}
