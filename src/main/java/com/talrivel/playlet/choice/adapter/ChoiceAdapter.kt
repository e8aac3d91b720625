/*
 * Binds each drama list item to a card with its cover, heat count with a 热度 suffix, title, a new
 * tag whose visibility follows showNewTag, and its episode status.
 */
package com.talrivel.playlet.choice.adapter

import android.widget.ImageView
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.choice.viewmodel.DramaList

class ChoiceAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_choice) {

    var showNewTag: Boolean = false

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items must be DramaList; any other type throws ClassCastException.
        val list = item as DramaList
        val cover = helper.getView<ImageView>(R.id.item_choice_cover)
        CommonUtils.loadImage(cover, list.imgUrl)
        val hotStr = CommonUtils.formatCount(list.heatNum) + "热度"
        helper.setText(R.id.item_choice_hot, hotStr)
        helper.setText(R.id.item_choice_title, list.name)
        helper.setGone(R.id.tv_tag_new, showNewTag)
        // Example: episodeNum 30 with quantityNum 30 shows "30 集已完结", while episodeNum 12 with
        // quantityNum 30 shows "12 集更新中".
        if (list.episodeNum == list.quantityNum) {
            helper.setText(R.id.item_choice_count, "${list.quantityNum} 集已完结")
        } else {
            helper.setText(R.id.item_choice_count, "${list.episodeNum} 集更新中")
        }
    }
}
