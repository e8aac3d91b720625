/*
 * Binds DramaEpisode items for an episode-picker dialog; the row whose adapter position equals
 * selectedPosition gets the playing GIF and the selected background, and every other row gets the
 * unselected one.
 */
package com.talrivel.playlet.playdetail.adapter

import android.view.View
import android.widget.ImageView
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.dramadetail.model.DramaEpisode

class DialogEpisodeAdapter: BaseQuickAdapter<DramaEpisode,BaseViewHolder>(R.layout.item_drama_dialog_episode) {

    /**
     * -1 leaves every row unselected.
     */
    var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: DramaEpisode) {
        val episode = item as DramaEpisode
        var view = helper.getView<ImageView>(R.id.item_drama_dialog_playing)
        CommonUtils.loadGif(view,R.drawable.icon_playing_main)
        view.visibility = if (selectedPosition== helper.adapterPosition) View.VISIBLE else View.GONE
        // The lock badge shows only when the episode is not free and has not been bought.
        helper.setGone(R.id.item_drama_dialog_free,episode.free==0&&!episode.isBuyState)
        // The number comes from the row position, not the episode, so position 0 reads 1, and a
        // reordered list would be renumbered rather than keep episode numbers.
        helper.setText(R.id.item_drama_dialog_episode,(helper.adapterPosition + 1).toString())
        if (selectedPosition== helper.adapterPosition) {
            helper.setBackgroundRes(R.id.item_drama_dialog_episode, R.drawable.episode_selected)
        }else{
            helper.setBackgroundRes(R.id.item_drama_dialog_episode, R.drawable.episode_unselected)
        }
    }
}
