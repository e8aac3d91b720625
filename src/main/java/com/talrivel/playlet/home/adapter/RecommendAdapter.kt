/*
 * Binds each RecommendList to a full-screen item_recommend row: the title, the formatted like and
 * collect counts, the episode subtitle, the like and collect icons, the contract view, and the
 * player's cover and orientation. Taps on seven child views go to the adapter's item-child click
 * listener instead of being handled here. Orientation is set in convert and set again whenever a
 * row is attached to the window.
 */
package com.talrivel.playlet.home.adapter

import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.home.viewmodel.RecommendList
import com.talrivel.playlet.mediaplay.widget.VerticalPlayerView

/**
 * 推荐
 */
class RecommendAdapter :
    BaseQuickAdapter<RecommendList, BaseViewHolder>(R.layout.item_recommend) {

    override fun convert(holder: BaseViewHolder, item: RecommendList) {
        holder.setText(R.id.item_recommend_title, item.videoDrama?.name)
        holder.setText(R.id.item_recommend_thumb_count, CommonUtils.formatCount(item.likeNum))
        holder.setText(R.id.item_recommend_collect_count, CommonUtils.formatCount(item.collectNum))
        holder.setText(R.id.item_recommend_current, "剧集 ·" + item.name)
        // index is zero-based, so index 0 with quantityNum 80 reads 第1集 · 共80集, followed by the
        // drama info.
        holder.getView<ExpandableTextView>(R.id.item_recommend_subtitle)
            .setContent("第${item.index + 1}集 · 共" + item.videoDrama?.quantityNum + "集 | " + item.videoDrama?.info)

        if (item.likeState) {
            holder.setImageResource(R.id.item_recommend_like, R.drawable.icon_liked)
        } else {
            holder.setImageResource(R.id.item_recommend_like, R.drawable.icon_like)
        }

        if (item.collectState) {
            holder.setImageResource(R.id.item_recommend_collect, R.drawable.icon_stared)
        } else {
            holder.setImageResource(R.id.item_recommend_collect, R.drawable.icon_star)
        }

        // Registering each id lets the adapter's item-child click listener tell by view id which
        // control was tapped.
        holder.addOnClickListener(R.id.item_recommend_like)
        holder.addOnClickListener(R.id.item_recommend_collect)
        holder.addOnClickListener(R.id.item_recommend_to_detail)
        holder.addOnClickListener(R.id.item_recommend_share)
        holder.addOnClickListener(R.id.item_recommend_fullscreen)
        holder.addOnClickListener(R.id.item_recommend_title)
        holder.addOnClickListener(R.id.item_recommend_contract)
        // Shown until the contract is hidden from its click (RecommendList.hideContract).
        holder.setGone(R.id.item_recommend_contract, item.isShowContract == true)

        val playerView = holder.getView<VerticalPlayerView>(R.id.item_recommend_player_view)
        playerView.setCover(item.videoDrama?.imgUrl ?: "")
        // A video counts as landscape only when it is wider than it is tall: 1920x1080 is
        // landscape, while 1080x1920 or a square 1080x1080 stays portrait.
        playerView.setHorizon(item.videoWidth > item.videoHeight)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // 根据视频宽高重新设置横竖屏展示

        val position = holder.adapterPosition
        val videoView = holder.getView<VerticalPlayerView>(R.id.item_recommend_player_view)


        videoView?.let {
            // The attached holder's adapterPosition indexes data, and the same width-versus-height
            // rule as in convert is applied again, so the player's orientation follows the current
            // item.
            val itemData = data[position]
            val isLandscape = itemData.videoWidth > itemData.videoHeight
            it.setHorizon(isLandscape)
        }
    }

}
