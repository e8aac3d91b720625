/*
 * Binds DJXEpisodeStatus items for an episode-picker dialog, marking the row at selectedPosition
 * with a playing GIF and the selected background; setReverse flips the list order while keeping
 * that mark on the same episode.
 */
package com.talrivel.playlet.playdetail.adapter

import android.view.View
import android.widget.ImageView
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils

class DialogCSJEpisodeAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_csjdrama_dialog_episode) {

    /**
     * -1 means no row is selected, so every row draws unselected.
     */
    var selectedPosition = -1

    /**
     * With true, turns the episode order round (ascending to descending and back); the selected
     * episode keeps its mark.
     */
    fun setReverse(reverse: Boolean) {
        if (!reverse) return
        data.reverse()
        // Mirrors the index into the reversed list: with 10 episodes, position 2 becomes 10 - 1 -
        // 2 = 7. No change notice is sent here.
        if (selectedPosition >= 0) selectedPosition = data.size - 1 - selectedPosition
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        val episode = item as DJXEpisodeStatus
        var view = helper.getView<ImageView>(R.id.item_csjdrama_dialog_playing)
        CommonUtils.loadGif(view, R.drawable.icon_playing_main)
        view.visibility = if (selectedPosition== helper.adapterPosition) View.VISIBLE else View.GONE
        helper.setGone(R.id.item_csjdrama_dialog_free,!episode.isLocked)
        // The label is the episode's own index, so numbers stay with their episodes after a
        // reverse.
        helper.setText(R.id.item_csjdrama_dialog_episode,episode.index.toString())
        if (selectedPosition== helper.adapterPosition) {
            helper.setBackgroundRes(R.id.item_csjdrama_dialog_episode, R.drawable.episode_selected)
        }else{
            helper.setBackgroundRes(R.id.item_csjdrama_dialog_episode, R.drawable.episode_unselected)
        }
    }
}
