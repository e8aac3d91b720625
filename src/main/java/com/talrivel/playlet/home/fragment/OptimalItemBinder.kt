package com.talrivel.playlet.home.fragment

import android.text.TextUtils
import android.view.View
import com.WuLongJuChang.playlet.R
import com.talrivel.playlet.mediaplay.VideoPlayer

/**
 * Binds one pager item to the fragment: it points the fragment's shared view fields at this item's
 * views and creates a fresh player for it.
 */
class OptimalItemBinder(
    private val fragment: OptimalSelectionFragment
) : Function2<View, Int, Unit> {
    override fun invoke(itemView: View, position: Int) {
        fragment.currentPosition = position
        
        fragment.playerView = itemView.findViewById(R.id.item_recommend_player_view)
        fragment.likeIcon = itemView.findViewById(R.id.item_recommend_like)
        fragment.likeCountText = itemView.findViewById(R.id.item_recommend_thumb_count)
        fragment.collectCountText = itemView.findViewById(R.id.item_recommend_collect_count)
        fragment.collectIcon = itemView.findViewById(R.id.item_recommend_collect)
        
        if (fragment.playerView != null) {
            fragment.player =
                VideoPlayer().apply {
                    callback = fragment.playbackListener
                    fragment.playerView?.setPlayer(this)
                }
            
            // The record-number label is set only when filingsNo is non-empty. A null videoDrama
            // or filingsNo leaves the label as it was, and OptimalItemRecycler clears it.
            if (!TextUtils.isEmpty(fragment.adapter.data[position].videoDrama?.filingsNo)) {
                fragment.playerView?.setRecordNumber("备案号：" + fragment.adapter.data[position].videoDrama?.filingsNo)
            }
            // Preparing happens only after the player is attached to playerView and its callback
            // is set, so early callbacks reach playbackListener.
            // No looping: the item's end moves the list on to the next one.
            fragment.player?.prepare(fragment.adapter.data[position].playCode, true, false)
        }
    }
}
