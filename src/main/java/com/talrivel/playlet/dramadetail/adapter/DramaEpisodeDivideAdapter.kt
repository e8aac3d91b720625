/*
 * Binds each segment entry to a text cell, showing its label and drawing it as selected or not
 * from its selected flag.
 */
package com.talrivel.playlet.dramadetail.adapter

import android.widget.TextView

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.playlet.dramadetail.model.DramaEpisodeDivide

class DramaEpisodeDivideAdapter :
    BaseQuickAdapter<DramaEpisodeDivide, BaseViewHolder>(R.layout.item_drama_detail_divide) {

    override fun convert(holder: BaseViewHolder, item: DramaEpisodeDivide) {
        item.let { dramaEpisodeDivide ->
            val tvDivide = holder.getView<TextView>(R.id.item_drama_detail_divide_text)
            tvDivide.text = dramaEpisodeDivide.text
            // Both branches set the alpha and the background. A recycled cell would otherwise keep
            // the look of the segment it showed before.
            if (dramaEpisodeDivide.selected) {
                tvDivide.alpha = 1f
                tvDivide.setBackgroundResource(R.drawable.episode_divide_selected)
            } else {
                tvDivide.alpha = 0.8f
                tvDivide.setBackgroundResource(R.drawable.episode_divide_unselected)
            }
        }
    }
}
