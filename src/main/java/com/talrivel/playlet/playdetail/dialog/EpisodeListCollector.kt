/*
 * Feeds episode-list results into the episode dialog. Loading and success update the page state.
 * Success also fills the divide and episode adapters, scrolls to the current episode, and shows
 * the unlock layout when some episode is neither free nor bought. Failure shows the load-failed
 * state through BaseDialogFragment.
 */
package com.talrivel.playlet.playdetail.dialog

import android.view.View
import com.talrivel.core.base.BaseDialogFragment
import com.talrivel.core.http.Result
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import kotlinx.coroutines.flow.FlowCollector

//剧集列表数据
class EpisodeListCollector(private val dialog: EpisodeDialog) :
    FlowCollector<Result<List<DramaEpisode>>> {
    override suspend fun emit(value: Result<List<DramaEpisode>>) {
        when (value) {
            is Result.Loading -> {
                dialog.run {
                    pageState?.e()
                }
            }
            is Result.Success -> {
                dialog.run {
                    pageState?.a()
                    // Both adapters are built from the same list, so the divide items match the
                    // episodes shown.
                    divideAdapter.setNewData(viewModel.updateDivideItems(value.value))
                    episodeAdapter.setNewData(value.value)
                    // The scroll is posted to run after this emit returns, once the new data has
                    // been handed to the adapter.
                    binding!!.dialogEpisodeListview.post {
                        scrollToCurrentEpisode()
                    }
                    //本剧允许试看
                    var freeArr = true
                    // For example, with [free=1] and [free=0, bought], freeArr stays true. A
                    // single free=0 unbought episode makes it false and ends the loop. An empty
                    // list keeps it true.
                    for (i in  value.value) {
                        if (i.free == 0 && !i.isBuyState) {
                            freeArr = false
                            break
                        }
                    }
                    if (!freeArr) {
                        binding!!.layoutUnlock.visibility = View.VISIBLE
                    }
                }
            }
            is Result.Failure -> {
                BaseDialogFragment.showLoadFailed(dialog)
            }

        }
    }
}
