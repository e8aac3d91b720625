/*
 * Binds each SpeedModel to an item_speed row, showing its label and coloring the selected speed in
 * the main color and the others white.
 */
package com.talrivel.playlet.playdetail.popupwindow

import androidx.core.content.ContextCompat
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SpeedListAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_speed) {
    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Every item must be a SpeedModel, because any other type fails this cast.
        val model = item as SpeedModel
        holder.setText(R.id.item_speed_text, model.text)
        // The separator line shows above every row but the first (setGone shows the view when true).
        holder.setGone(R.id.item_speed_line, holder.adapterPosition != 0)
        // This runs again for each row that SpeedItemClickListener refreshes, so the highlight
        // follows the selected flag.
        if (model.selected) {
            holder.setTextColor(
                R.id.item_speed_text,
                ContextCompat.getColor(mContext, R.color.color_main)
            )
        } else {
            holder.setTextColor(
                R.id.item_speed_text,
                ContextCompat.getColor(mContext, R.color.color_white)
            )
        }
    }
}
