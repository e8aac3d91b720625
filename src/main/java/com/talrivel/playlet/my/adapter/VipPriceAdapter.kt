/*
 * Binds MemberList plans into item_vip_price cards with a title, the current price, a description,
 * and a struck-through old price prefixed by ¥. The edge lines are toggled by position. The
 * selected flag enlarges the card and swaps its background and description color, and a specials
 * value of zero hides the badge.
 */
package com.talrivel.playlet.my.adapter

import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.playlet.my.model.MemberList

class VipPriceAdapter : BaseQuickAdapter<MemberList, BaseViewHolder>(R.layout.item_vip_price) {

    override fun convert(helper: BaseViewHolder, item: MemberList) {
        helper.setText(R.id.item_vip_price_title, item.name)
        helper.setText(R.id.item_vip_price_current, item.price)
        helper.setText(R.id.item_vip_price_desc, item.desc)
        val old = helper.getView<TextView>(R.id.item_vip_price_old)
        old.text = "¥${item.oldPrice}"
        old.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // line_start shows only on the first card and line_end only on the last, both judged
        // against data.size at bind time.
        helper.setGone(R.id.line_start, helper.adapterPosition == 0)
        helper.setGone(R.id.line_end, helper.adapterPosition == data.size - 1)
        val rootView = helper.getView<FrameLayout>(R.id.root_view)
        if (item.selected) {
            rootView.scaleX = 1.04f
            rootView.scaleY = 1.04f
            helper.setBackgroundRes(R.id.item_vip_price_root, R.drawable.background_vip_price__selected)
            helper.setTextColor(R.id.item_vip_price_desc, ContextCompat.getColor(mContext, R.color.color_8c560b))
        } else {
            // The scale must be reset because rows are recycled, so a view once bound as selected
            // would otherwise stay at 1.04.
            rootView.scaleX = 1.0f
            rootView.scaleY = 1.0f
            helper.setBackgroundRes(R.id.item_vip_price_root, R.drawable.solid_corner6_white)
            helper.setTextColor(R.id.item_vip_price_desc, ContextCompat.getColor(mContext, R.color.color_7b7b7b))
        }

        val specialsView = helper.getView<TextView>(R.id.tv_specials)
        if (item.specials == 0) {
            // INVISIBLE keeps the badge's space, so cards with and without specials keep the same
            // layout.
            specialsView.visibility = View.INVISIBLE
        } else {
            specialsView.visibility = View.VISIBLE
        }
    }


}
