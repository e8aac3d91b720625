/*
 * Fills the drama gallery dialog from a drama detail result. A success value is cast to
 * DramaDetail and drives the name, play count and update text, the collect label and icon,
 * isAscending and the tag list; loading and failure results leave the dialog unchanged.
 */
package com.talrivel.playlet.playdetail.dialog

import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.playlet.databinding.DialogCsjDramaGalleryBinding
import com.talrivel.playlet.dramadetail.model.DramaDetail
import kotlinx.coroutines.flow.FlowCollector

class DramaGalleryDetailCollector<T>(private val dialog: CSJDramaGalleryDialog) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as Result<*>).let { result ->
            when (result) {
                is Result.Loading -> {}
                is Result.Success -> dialog.run {
                    binding.tvName.text = (result.value as DramaDetail).name
                    // A success value that is not a DramaDetail throws ClassCastException at the
                    // cast above.
                    val detail = result.value as DramaDetail
                    (binding!! as DialogCsjDramaGalleryBinding).tvPlayCount.text = getString(
                        R.string.count_of_play, detail.playNum
                    )
                    (binding!! as DialogCsjDramaGalleryBinding).tvUpdate.text = getString(
                        R.string.episode_update_to, detail.episodeNum
                    )
                    // The collect state picks the same label and icon pair that the collect
                    // collector sets after a toggle.
                    if (detail.isCollectState) {
                        (binding!! as DialogCsjDramaGalleryBinding).tvCollect.text = "已收藏"
                        (binding!! as DialogCsjDramaGalleryBinding).ivCollect.setImageResource(R.drawable.icon_detail_collected)
                    } else {
                        (binding!! as DialogCsjDramaGalleryBinding).tvCollect.text = "收藏此剧"
                        (binding!! as DialogCsjDramaGalleryBinding).ivCollect.setImageResource(R.drawable.icon_drama_dialog_star)
                    }
                    isAscending = detail.isCollectState
                    tagAdapter.setNewData(detail.tagList)
                }

                is Result.Failure -> {}
            }
        }
    }
}
