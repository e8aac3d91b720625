/*
 * Shows each filter option's text, in the main color when isSelected is true and gray otherwise.
 * Because isSelected is mutable, a change shows only once that row is bound again.
 */
package com.talrivel.playlet.my.adapter

import androidx.core.content.ContextCompat

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OrderFilterAdapter : BaseQuickAdapter<OrderFilterModel, BaseViewHolder>(R.layout.item_order_filter) {

    override fun convert(helper: BaseViewHolder, item: OrderFilterModel) {
        helper.setText(R.id.item_order_filter_text, item.text)
        if (item.isSelected) {
            helper.setTextColor(R.id.item_order_filter_text, ContextCompat.getColor(mContext, R.color.color_main))
        } else {
            helper.setTextColor(R.id.item_order_filter_text, ContextCompat.getColor(mContext, R.color.color_666666))
        }
    }


}
