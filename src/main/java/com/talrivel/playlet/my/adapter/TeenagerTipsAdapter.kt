/*
 * Puts each tip string in tv_tips, with end_line shown only on the last row, whose index comes
 * from data.size at bind time.
 */
package com.talrivel.playlet.my.adapter

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TeenagerTipsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tennager_tips) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_tips, item)
        helper.setGone(R.id.end_line, helper.adapterPosition == data.size - 1)
    }


}
