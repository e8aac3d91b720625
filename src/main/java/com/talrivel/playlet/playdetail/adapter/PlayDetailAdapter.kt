/*
 * Binds each DramaEpisode to a full-page row of the play detail screen: cover, ad placeholder,
 * player orientation, like and collect state, title and episode text, a one-shot resume prompt and
 * the clean-screen layout. Drama-wide values come from the adapter's own fields rather than the
 * episode. Taps on the row's buttons are left to the adapter's child-click handling. When a row
 * attaches to the window, its player orientation is set again from the episode's size.
 */
package com.talrivel.playlet.playdetail.adapter

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import com.talrivel.playlet.dramadetail.model.DramaEpisodeDivide
import com.talrivel.playlet.mediaplay.widget.DetailPlayerView
import com.talrivel.playlet.playdetail.model.RecommendDrama
import com.talrivel.playlet.widget.RecordPlayView

class PlayDetailAdapter(private val playBeginning: PlayBeginningAction) :
    BaseQuickAdapter<DramaEpisode, BaseViewHolder>(R.layout.item_play_detail) {

    /**
     * episodeNum, dramaName and dramaDesc are shared by every item, so change them before refreshing
     * the list.
     */
    var episodeNum = 0
    /**
     * The position handed to the resume prompt; it is read only when a row binds with isShowRecord
     * set.
     */
    var playPosition = 0L
    var dramaName = ""
    var dramaDesc = ""
    override fun convert(helper: BaseViewHolder, item: DramaEpisode) {
        val episode = item as DramaEpisode
        Log.e("wtf", "convert: ${helper.adapterPosition}")
        val playerView = helper.getView<DetailPlayerView>(R.id.item_play_detail_player_view)
        playerView.setCover(episode.imgUrl)
        playerView.adPlaceholder.visibility =
            if (episode.isShowAd)
                View.VISIBLE
            else
                View.GONE
        helper.setText(
            R.id.item_play_detail_like_count,
            CommonUtils.formatCount(episode.likeNum)
        )
        helper.setText(
            R.id.item_play_detail_collection_count,
            CommonUtils.formatCount(episode.collectNum)
        )
        helper.setText(R.id.item_play_detail_title, dramaName)
        // A null or empty desc becomes an empty string, so the episode line never shows the text
        // null.
        var desc = if (TextUtils.isEmpty(episode.desc)) "" else episode.desc
        helper.setText(
            R.id.item_play_detail_episode,
            mContext.getString(R.string.episode_desc, "${episode.name} $desc")
        )
        // index counts from 0, so with index 4 and episodeNum 30 the subtitle numbers it episode 5
        // of 30, followed by dramaDesc.
        helper.getView<ExpandableTextView>(R.id.item_play_detail_subtitle)
            .setContent("第${episode.index + 1}集 · 共${episodeNum}集 | $dramaDesc")
        if (episode.isLikeState) {
            helper.setImageResource(R.id.item_play_detail_like, R.drawable.icon_liked)
        } else {
            helper.setImageResource(R.id.item_play_detail_like, R.drawable.icon_like)
        }
        if (episode.isCollectState) {
            helper.setImageResource(R.id.item_play_detail_collection, R.drawable.icon_stared)
        } else {
            helper.setImageResource(R.id.item_play_detail_collection, R.drawable.icon_star)
        }
        if (episode.isShowRecord) {
            // Clearing the flag before starting means a later rebind of this row does not start
            // the prompt again.
            episode.isShowRecord = false
            val recordView = helper.getView<RecordPlayView>(R.id.item_play_detail_record_view)
            // The prompt starts from playPosition; when it ends it hides itself and calls
            // playBeginning.
            recordView.start(playPosition) {
                recordView.visibility = View.GONE
                playBeginning.invoke()
            }
        }
        // In clean-screen mode the title, subtitle, action area and clean button are gone and only
        // the exit-clean button shows; with the flag off it is the reverse.
        helper.setGone(R.id.item_play_detail_title_layout, !episode.isCleanScreen)
        helper.setGone(R.id.item_play_detail_subtitle, !episode.isCleanScreen)
        helper.setGone(R.id.item_play_detail_action_area, !episode.isCleanScreen)
        helper.setGone(R.id.item_play_detail_clean, !episode.isCleanScreen)
        helper.setGone(R.id.item_play_detail_exit_clean, episode.isCleanScreen)
        // Wider than tall counts as horizontal: 1920 × 1080 gives true, while a square or portrait
        // video gives false.
        playerView.setHorizon(episode.videoWidth > episode.videoHeight)
        // These only register the ids; the taps reach the child-click listener set on the adapter,
        // which tells them apart by view id.
        helper.addOnClickListener(R.id.item_play_detail_episode_set)
        helper.addOnClickListener(R.id.item_play_detail_like)
        helper.addOnClickListener(R.id.item_play_detail_collection)
        helper.addOnClickListener(R.id.item_play_detail_share)
        helper.addOnClickListener(R.id.item_play_detail_fullscreen)
        helper.addOnClickListener(R.id.item_play_detail_title)
        helper.addOnClickListener(R.id.item_play_detail_clean)
        helper.addOnClickListener(R.id.item_play_detail_exit_clean)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Orientation is set again here because a cached row can reattach without convert running;
        // the position indexes data directly, so it must be a valid one.
        val position = holder.adapterPosition
        val playerView = holder.getView<DetailPlayerView>(R.id.item_play_detail_player_view)
        if (playerView != null){
            val episode = data[position] as DramaEpisode
            playerView.setHorizon(episode.videoWidth > episode.videoHeight)
        }

    }
}

/** Runs when the resume prompt ends. */
typealias PlayBeginningAction = () -> Unit

// DramaEpisode's flags under the names the adapters read.
val DramaEpisode.isShowAd get() = showAd
val DramaEpisode.isLikeState get() = likeState
val DramaEpisode.isCollectState get() = collectState
/**
 * Delegating to the property reference makes writes land on showRecord itself, so convert's reset
 * is kept in the model.
 */
var DramaEpisode.isShowRecord by DramaEpisode::showRecord
val DramaEpisode.isCleanScreen get() = cleanScreen
val DramaEpisode.isBuyState get() = buyState
val DramaEpisodeDivide.isSelected get() = selected
val RecommendDrama.isFreshDrama get() = freshDrama
