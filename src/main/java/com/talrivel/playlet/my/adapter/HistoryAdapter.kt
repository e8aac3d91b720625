/*
 * Fills a watching-history row from a PlayRecord.RecordList, showing the drama's cover, episodes,
 * airing state, last position and a play button. An item of any other type fails the cast.
 */
package com.talrivel.playlet.my.adapter

import android.widget.ImageView
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.my.model.PlayRecord

class HistoryAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_watching_history) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val record = item as PlayRecord.RecordList

        CommonUtils.loadImage(
            holder.getView<ImageView>(R.id.item_watching_history_cover),
            record.videoDrama.imgUrl
        )
        holder.setText(R.id.item_watching_history_time, record.updateTime)
        // String.format fills the two %s slots in order, with the drama name first and then the
        // episode name.
        holder.setText(
            R.id.item_watching_history_name,
            String.format(
                "观看短剧《%s》%s",
                record.videoDrama.name,
                record.videoEpisode.name
            )
        )
        // Equal episodeNum and quantityNum mean the drama is finished, and the total is shown.
        // Otherwise the current count is shown as updating; for example, 12 of 20 gives "12 集更新中".
        holder.setText(
            R.id.item_watching_history_state,
            if (record.videoDrama.episodeNum == record.videoDrama.quantityNum)
                "${record.videoDrama.quantityNum} 集已完结"
            else "${record.videoDrama.episodeNum} 集更新中"
        )
        holder.setText(
            R.id.item_watching_history_count,
            "${record.videoDrama.quantityNum}集全"
        )
        holder.setText(
            R.id.item_watching_history_position,
            "观看至：${record.lookTime}"
        )
        // finishState 0 labels the button as continue watching; any other value labels it as watch
        // again.
        holder.setText(
            R.id.item_watching_history_play,
            if (record.finishState == 0) "继续观看" else "再看一次"
        )

        // Registering the play button routes its taps to the adapter's child-click listener.
        holder.addOnClickListener(R.id.item_watching_history_play)
    }
}
