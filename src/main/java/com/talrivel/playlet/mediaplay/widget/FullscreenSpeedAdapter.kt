/*
 * Binds each SpeedModel to one row of the fullscreen speed list, with its text as the label and a
 * selected marker.
 */
package com.talrivel.playlet.mediaplay.widget

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.playlet.playdetail.popupwindow.SpeedModel

/** 全屏播放器倍速列表适配器。 */
class FullscreenSpeedAdapter : BaseQuickAdapter<SpeedModel, BaseViewHolder>(R.layout.item_fullscreen_player_speed) {

    override fun convert(holder: BaseViewHolder, item: SpeedModel) {
        holder.setText(R.id.item_fullscreen_player_speed, item.text)
        // The selected marker follows item.selected, so only the speed flagged selected shows it.
        holder.setGone(R.id.item_fullscreen_player_speed_selected, item.selected)
    }
}
