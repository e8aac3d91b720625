/*
 * Runs when an episode page becomes the active item. It records the position, caches that page's
 * views on the activity and creates a fresh player bound to the page's player view. It then either
 * shows the recommend dialog once or requests the play code, which PlayDetailStateCollector turns
 * into playback. Finally it may show a VIP tip dialog. The activity's view fields point at one
 * page at a time: they are set here and cleared by ItemDeactivatedHandler.
 */
package com.talrivel.playlet.playdetail

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.WuLongJuChang.playlet.R
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.mediaplay.VideoPlayer
import com.talrivel.playlet.playdetail.dialog.RecommendDialog
import com.talrivel.playlet.playdetail.dialog.VipTipsDialog

class ItemActivatedHandler(
        private val activity: PlayDetailActivity
) : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        Log.e("wtf", "activateItem: $position")
        // currentIndex is set first, so callbacks that read it (order, watch and dialog callbacks)
        // see the new page.
        activity.currentIndex = position
        activity.playerView = view.findViewById(R.id.item_play_detail_player_view)
        activity.likeIcon = view.findViewById(R.id.item_play_detail_like)
        activity.likeCountView = view.findViewById(R.id.item_play_detail_like_count)
        activity.starIcon = view.findViewById(R.id.item_play_detail_collection)
        activity.starCountView = view.findViewById(R.id.item_play_detail_collection_count)
        activity.infoLayout = view.findViewById(R.id.item_play_detail_title_layout)
        activity.descriptionView = view.findViewById(R.id.item_play_detail_subtitle)
        activity.contentLayout = view.findViewById(R.id.item_play_detail_action_area)
        activity.cleanView = view.findViewById(R.id.item_play_detail_clean)
        activity.exitCleanView = view.findViewById(R.id.item_play_detail_exit_clean)
        // A page without a player view gets no new player and no play-code request. In that case
        // the activity keeps its previous player reference.
        activity.playerView?.let {
            // A new player is made per activation because deactivation releases the previous one.
            val videoPlayer = VideoPlayer()
            activity.player = videoPlayer
            videoPlayer.callback = activity.playerListener
            activity.player?.setSpeed(activity.speed)
            activity.playerView?.setPlayer(activity.player)
            if (!TextUtils.isEmpty(activity.recordNumber)) {
                activity.playerView?.setRecordNumber("备案号：${activity.recordNumber}")
            }
            // showRecommend is consumed here, so the recommend dialog shows once and that
            // activation skips loadPlayCode.
            if (activity.showRecommend) {
                activity.showRecommend = false
                RecommendDialog(
                        fragmentManager = activity.supportFragmentManager
                ).run {
                    dramaId = this@ItemActivatedHandler.activity.dramaId
                    show(hostFragmentManager, "DIALOG_RECOMMEND")
                }
            } else {
                activity.viewModel.loadPlayCode(position, activity.dramaId, activity.adapter.data[position].episodeId)
            }
        }
        // The VIP tip shows only when the stored "mb_ac" flag is true, the episode is in buy state
        // and has free equal to 0, and "vip_tip" is not false (it defaults to showing).
        val mbAc = PreferenceStore.getInstance().sharedPreferences.getBoolean("mb_ac", false)
        val isBuy = (activity.adapter.data[position] as DramaEpisode).isBuyState()
        val isVip = (activity.adapter.data[position] as DramaEpisode).free == 0
        if (mbAc && isBuy && isVip) {
            VipTipsDialog(fragmentManager = activity.supportFragmentManager).run {
                if (PreferenceStore.getInstance().sharedPreferences.getBoolean("vip_tip", true)) {
                    show(this@ItemActivatedHandler.activity.supportFragmentManager, "DIALOG_VIP_TIPS")
                }
            }
        }
    }
}
