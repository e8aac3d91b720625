/*
 * Binds a followed-drama row from a CollectList.Collect. videoDrama may be null, so its fields are
 * read null-safely, with an empty string or 0 as fallbacks for the cover, like count and heat.
 */
package com.talrivel.playlet.my.adapter

import android.widget.ImageView
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.my.model.CollectList

class MyFollowAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_my_follow) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val followItem = item as CollectList.Collect
        val coverView = holder.getView<ImageView>(R.id.item_my_follow_cover)
        CommonUtils.loadImage(coverView, followItem.videoDrama?.imgUrl ?: "")
        holder.setText(R.id.item_my_follow_name, followItem.videoDrama?.name)
        // A null videoDrama makes both sides null, and null equals null, so such a row takes the
        // finished branch.
        holder.setText(
            R.id.item_my_follow_state,
            if (followItem.videoDrama?.episodeNum == followItem.videoDrama?.quantityNum)
                "${followItem.videoDrama?.quantityNum} 集已完结"
            else "${followItem.videoDrama?.episodeNum} 集更新中"
        )
        // toString on a null quantityNum gives the text "null".
        holder.setText(
            R.id.item_my_follow_episode_count,
            followItem.videoDrama?.quantityNum.toString()
        )
        // collectType 1 shows the drama's like count; any other type shows the like count read
        // from videoEpisode.
        if (followItem.collectType == 1)
            holder.setText(
                R.id.item_my_follow_like_count,
                CommonUtils.formatCount(followItem.videoDrama?.likeNum ?: 0)
            )
        else holder.setText(
            R.id.item_my_follow_like_count,
            CommonUtils.formatCount(followItem.videoEpisode.likeNum)
        )
        // formatCount gets 0 when the drama is missing, then 热度 is appended.
        holder.setText(
            R.id.item_my_follow_hot,
            "${CommonUtils.formatCount(followItem.videoDrama?.heatNum ?: 0)}热度"
        )
    }
}
