/*
 * Fills each recommendation cell from one DramaRecommendList entry with a cover, an episode-count
 * line, a title, a formatted play count and a "new" view. Every value comes from the item alone,
 * so rows do not depend on each other or on adapter state.
 */
package com.talrivel.playlet.dramadetail.adapter

import android.widget.ImageView

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.dramadetail.model.DramaRecommend.DramaRecommendList

class DramaRecommendAdapter :
    BaseQuickAdapter<DramaRecommendList, BaseViewHolder>(R.layout.item_drama_detail_recommend) {

    override fun convert(holder: BaseViewHolder, item: DramaRecommendList) {
        item.let { recommend ->
            val dramaRecommendCover = holder.getView<ImageView>(R.id.item_drama_detail_recommend_cover)
            CommonUtils.loadImage(dramaRecommendCover, recommend.imgUrl)
            // Equal episodeNum and quantityNum reads as finished ("N 集已完结"); otherwise episodeNum
            // is shown as still updating.
            holder.setText(
                R.id.item_drama_detail_recommend_count,
                if (recommend.episodeNum == recommend.quantityNum)
                    "${recommend.quantityNum} 集已完结"
                else
                    "${recommend.episodeNum} 集更新中"
            )
            holder.setText(
                R.id.item_drama_detail_recommend_title,
                recommend.name
            )
            // The raw playNum goes through CommonUtils.formatCount, and the "次播放" suffix is added
            // after it.
            holder.setText(
                R.id.item_drama_detail_recommend_record,
                CommonUtils.formatCount(recommend.playNum) + "次播放"
            )
            // Whether the "new" view shows follows freshDrama through setGone.
            holder.setGone(R.id.item_drama_detail_recommend_new, recommend.freshDrama)
        }
    }
}
