/*
 * Binds each FollowDrama to an item_follow row: it loads the cover, fills the episode status,
 * title and watch-progress text, and sets the selection icon's visibility and image from isChecked
 * and isSelected, which FollowFragmentListener flips on click before asking for a rebind.
 */
package com.talrivel.playlet.home.adapter

import android.widget.ImageView
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.datasource.local.database.entity.FollowDrama

class FollowAdapter: BaseQuickAdapter<FollowDrama, BaseViewHolder>(R.layout.item_follow) {
    override fun convert(holder: BaseViewHolder, item: FollowDrama) {
        val thumb = holder.getView<ImageView>(R.id.item_follow_cover)
        CommonUtils.loadImage(thumb, item.coverUrl)

        // 更新中显示完结长度或更新到第几集
        holder.setText(R.id.item_follow_count, if (item.current == item.total) "${item.quantityNum} 集已完结" else "${item.current} 集更新中" )
        holder.setText(R.id.item_follow_title, item.title)
        holder.setText(R.id.item_follow_play_record, "观看至 第 ${item.playRecord} 集")

        // While editing, setGone(true) shows the selection icon; outside editing it is hidden.
        if (item.isChecked) {
            holder.setGone(R.id.item_follow_selected, true)
        } else {
            holder.setGone(R.id.item_follow_selected, false)
        }

        // Both branches set an image, so a recycled row never keeps the previous item's icon; for
        // example, isSelected true gives icon_selected.
        if (item.isSelected) {
            holder.setImageResource(R.id.item_follow_selected, R.drawable.icon_selected)
        } else {
            holder.setImageResource(R.id.item_follow_selected, R.drawable.icon_unselected)
        }
    }
}
