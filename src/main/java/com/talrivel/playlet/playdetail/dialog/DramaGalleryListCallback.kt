/*
 * Turns the DJX episode status list into the dialog's range tabs and episode grid; the ranges go
 * to divideAdapter, the full list to episodeAdapter, and then the scroll to the active episode is
 * queued. An error only shows the load-failed state.
 */
package com.talrivel.playlet.playdetail.dialog

import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.bytedance.sdk.djx.model.DJXOthers
import com.talrivel.playlet.databinding.DialogCsjDramaGalleryBinding
import com.talrivel.playlet.dramadetail.model.DramaEpisodeDivide

class DramaGalleryListCallback(private val dialog: CSJDramaGalleryDialog) :
    IDJXService.IDJXCallback<List<DJXEpisodeStatus>> {
    override fun onError(code: Int, msg: String?) {
        dialog.showLoadFailed()
    }

    override fun onSuccess(data: List<DJXEpisodeStatus>?, others: DJXOthers?) {
        // A null list does nothing, leaving the page as it was.
        data?.let { list ->
            dialog.apply {
                pageState?.a()
                // Group the episodes into ranges of 30, e.g. "1-30", "31-60"
                val divideList = ArrayList<DramaEpisodeDivide>()
                // For 65 episodes the starts are 1, 31 and 61, giving 1-30, 31-60 and 61-65 once
                // the end is clamped; 20 episodes give one range 1-20, and an empty list gives
                // none.
                for (start in 1..list.size step 30) {
                    var end = if (list.size <= 30) list.size else start + 29
                    if (end > list.size) {
                        end = list.size
                    }
                    divideList.add(DramaEpisodeDivide("$start-$end", start, start == 1))
                }
                divideAdapter.setNewData(divideList)
                episodeAdapter.setNewData(ArrayList<Any>().apply {
                    addAll(list)
                })
                (binding!! as DialogCsjDramaGalleryBinding).dialogCsjEpisodeListview.post { scrollToActiveEpisode() }
            }
        }
    }
}
