/*
 * Opens the tapped search entry, chosen by mode. Mode 0 treats the item as a recommended keyword
 * and sends it to the host SearchActivity as a new search. Any other mode treats it as a ranked
 * drama and routes on its video source. Source 0 opens the app's own detail screen straight away.
 * Other sources first fetch the drama through the DJX SDK, and DramaLoadedCallback then gets both
 * the fragment and the item.
 */
package com.talrivel.playlet.search.fragment

import android.view.View
import com.bytedance.sdk.djx.DJXSdk
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.search.SearchActivity
import com.talrivel.playlet.search.viewmodel.SearchRankResponse
import com.talrivel.playlet.search.viewmodel.SearchRecommendList
import com.talrivel.playlet.utils.csj.FirstDramaCallback

class SearchItemClickListener(private val fragment: SearchContentFragment, private val mode: Int) :
    BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        when (mode) {
            0 -> {
                // The casts assume the mode-0 adapter holds SearchRecommendList items and the
                // fragment sits in a SearchActivity; otherwise they throw ClassCastException.
                val item = adapter.getItem(position) as SearchRecommendList
                (fragment.requireActivity() as SearchActivity).doSearch(
                    item.keyWord,
                    true,
                    true,
                )
            }

            else -> {
                val item = adapter.getItem(position) as SearchRankResponse
                if (item.videoDrama.videoSource == 0) {
                    // Price is fixed to "0", a missing filing number becomes an empty string, and
                    // playback starts at index 0.
                    PlayDetailActivity.Navigator.start(
                        context = fragment.requireActivity(),
                        dramaId = item.dramaId,
                        dramaName = item.videoDrama.name,
                        dramaDesc = item.videoDrama.info,
                        episodeNum = item.videoDrama.quantityNum,
                        dramaPrice = "0",
                        recordNumber = item.videoDrama.filingsNo ?: "",
                        false,
                        index = 0,
                    )
                } else {
                    // A null videoDrama or id gives 0L, which is still sent as the only requested
                    // id.
                    val firstDramaId =
                        item.videoDrama?.csjVideoId ?: 0L
                    DJXSdk.service().requestDrama(
                        listOf(firstDramaId),
                        FirstDramaCallback(SearchContentFragment.DramaLoadedCallback(fragment, item)),
                    )
                }
            }
        }
    }
}
