/*
 * Binds a compact watching-history row from a PlayRecord.RecordList, showing the cover, drama name
 * and airing state; the list is capped at three rows.
 */
package com.talrivel.playlet.my.adapter

import android.widget.ImageView
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.my.model.PlayRecord

class MyHistoryAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_my_watching_history) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val record = item as PlayRecord.RecordList

        CommonUtils.loadImage(
            holder.getView<ImageView>(R.id.item_my_watching_history_cover),
            record.videoDrama.imgUrl
        )
        holder.setText(R.id.item_my_watching_history_name, record.videoDrama.name)
        // When episodeNum equals quantityNum the total is shown as finished, so 20 and 20 give "20
        // 集已完结". Otherwise the current count is shown as updating.
        holder.setText(
            R.id.item_my_watching_history_state,
            if (record.videoDrama.episodeNum == record.videoDrama.quantityNum)
                "${record.videoDrama.quantityNum} 集已完结"
            else "${record.videoDrama.episodeNum} 集更新中"
        )
    }

    // At most three records are shown.
    override fun getItemCount() = data.size.coerceAtMost(3)
}
