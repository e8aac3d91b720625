/*
 * Binds RecommendDrama items for a recommendation dialog: name, play count, cover image, an
 * episode-count line and a new badge.
 */
package com.talrivel.playlet.playdetail.adapter

import android.widget.ImageView
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.playdetail.model.RecommendDrama

class RecommendAdapter: BaseQuickAdapter<Any,BaseViewHolder>(R.layout.item_dialog_recommend){

    override fun convert(helper: BaseViewHolder, item: Any) {
        var recommendDrama = item as RecommendDrama
        helper.setText(R.id.item_dialog_recommend_title,recommendDrama.name)
        helper.setText(R.id.item_dialog_recommend_record,CommonUtils.formatCount(recommendDrama.playNum)+"次播放")
        CommonUtils.loadImage(helper.getView<ImageView>(R.id.item_dialog_recommend_cover),recommendDrama.imgUrl)
        // When episodeNum equals quantityNum the line shows quantityNum as finished, otherwise it
        // shows episodeNum as still updating; for example, 12 of 40 shows 12 as updating.
        helper.setText(R.id.item_dialog_recommend_count,if (recommendDrama.episodeNum==recommendDrama.quantityNum) "${recommendDrama.quantityNum} 集已完结" else "${recommendDrama.episodeNum} 集更新中")
        // The "new" badge shows for fresh dramas (setGone shows the view when true).
        helper.setGone(R.id.item_dialog_recommend_new,recommendDrama.isFreshDrama)
    }
}
