/*
 * Styles each ChoiceTypeTabList as a pill tab by its isSelect flag and adapter position.
 * Unselected tabs hide the tag icon and show grey text on white. A selected tab shows a tag icon
 * in one of three schemes: one for position 0, one for position 2, and one for any other position.
 */
package com.talrivel.playlet.choice.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.playlet.choice.viewmodel.ChoiceTypeTabList

class TabAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_choicetype_tab) {

    /**
     * Narrows getItem to ChoiceTypeTabList so callers can read tab fields without casting; it
     * returns null wherever the base does.
     */
    override fun getItem(position: Int): ChoiceTypeTabList? = super.getItem(position) as ChoiceTypeTabList?

    override fun convert(helper: BaseViewHolder, item: Any) {
        val bean = item as ChoiceTypeTabList
        helper.setText(R.id.tab_text, bean.title)
        val tabTag = helper.getView<ImageView>(R.id.iv_tab_tag)
        val tabBg = helper.getView<LinearLayout>(R.id.tab_bg)

        // Returning early leaves the position branches to selected tabs only; each path sets tag
        // visibility, text color and background, so a recycled view keeps no earlier style.
        if (!bean.isSelect) {
            tabTag.visibility = View.GONE
            helper.setTextColor(R.id.tab_text, ContextCompat.getColor(mContext, R.color.color_7f8a86))
            tabBg.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.solid_radius100_white))
            return
        }

        // The scheme follows the holder's current position, not which tab it is, so reordered tabs
        // change colors.
        if (helper.adapterPosition == 0) {
            tabTag.visibility = View.VISIBLE
            helper.setTextColor(
                    R.id.tab_text, ContextCompat.getColor(mContext, R.color.color_31290a))
            helper.setImageResource(R.id.iv_tab_tag, R.drawable.icon_choicetype_hot)
            tabBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.gradient_rounded_main))
        } else if (helper.adapterPosition == 2) {
            // 会员专区
            tabTag.visibility = View.VISIBLE
            helper.setTextColor(R.id.tab_text, ContextCompat.getColor(mContext, R.color.color_964402))
            helper.setImageResource(R.id.iv_tab_tag, R.drawable.icon_choice_vip_tag)
            tabBg.setBackgroundDrawable(ContextCompat.getDrawable(
                    mContext,
                    R.drawable.gradient_radius100_f89e30_ffe5b5
            ))
        } else {
            // Any selected tab other than positions 0 and 2 gets the playlet tag icon and the
            // ff6448 text color.
            tabTag.visibility = View.VISIBLE
            helper.setImageResource(R.id.iv_tab_tag, R.drawable.icon_choice_playlet_tag)
            helper.setTextColor(
                    R.id.tab_text,
                    ContextCompat.getColor(mContext, R.color.color_ff6448)
            )
            tabBg.setBackgroundDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.solid_radius100_fe9427_10))
        }
    }
}
