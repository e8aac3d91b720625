/*
 * Binds a liked-drama row from a LikeList.Like, showing the cover, name and airing state; an item
 * of another type fails the cast.
 */
package com.talrivel.playlet.my.adapter

import android.widget.ImageView
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.my.model.LikeList

class MyLikeAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_my_like) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val like = item as LikeList.Like

        CommonUtils.loadImage(
            holder.getView<ImageView>(R.id.item_my_like_cover),
            like.videoDrama.imgUrl
        )
        holder.setText(R.id.item_my_like_name, like.videoDrama.name)
        // Equal episodeNum and quantityNum show the total as finished. Otherwise, for example with
        // 8 of 30, the row reads "8 集更新中".
        holder.setText(
            R.id.item_my_like_state,
            if (like.videoDrama.episodeNum == like.videoDrama.quantityNum)
                "${like.videoDrama.quantityNum} 集已完结"
            else "${like.videoDrama.episodeNum} 集更新中"
        )
    }
}
