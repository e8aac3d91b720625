package com.talrivel.playlet.home.fragment

import android.view.View
import com.bytedance.sdk.djx.DJXSdk
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrivel.playlet.datasource.local.database.entity.FollowDrama
import com.talrivel.playlet.home.adapter.editing
import com.talrivel.playlet.home.adapter.extra
import com.talrivel.playlet.home.adapter.info
import com.talrivel.playlet.home.adapter.playType
import com.talrivel.playlet.home.adapter.selected
import com.talrivel.playlet.home.adapter.totalCount
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.utils.csj.FirstDramaCallback

class FollowFragmentListener(val fragment: FollowFragment): BaseQuickAdapter.RequestLoadMoreListener,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * The page is advanced before the request, so a failed load leaves page one ahead of the data
     * actually shown.
     */
    override fun onLoadMoreRequested() {
        fragment.page++
        fragment.viewModel.getUnfollowedList(fragment.page)
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.getItem(position) as FollowDrama
        // In edit mode a tap toggles selection and keeps selectedCount in step; it never opens
        // playback.
        if (item.editing) {
            if (item.selected) {
                fragment.selectedCount--
                item.selected = false
            } else {
                fragment.selectedCount++
                item.selected = true
            }
            fragment.adapter.notifyItemChanged(position)
            fragment.parent.updateSelectedCount(fragment.selectedCount)
            // Starts true and is ANDed with every row, so it stays true only if all rows are
            // selected; an empty list also counts as all selected and shows "取消全选".
            var isChange = true
            for (followDrama in fragment.adapter.data) {
                isChange = isChange and followDrama.selected
            }
            if (isChange) {
                fragment.binding.followEditSelect.text = "取消全选"
            } else {
                fragment.binding.followEditSelect.text = "全选"
            }
        } else {
            // Only playType 0 opens the in-app detail page; a null or any other playType falls
            // through to the DJX SDK request.
            if (item.playType != null) {
                if (item.playType == 0) {
                    PlayDetailActivity.Navigator.start(
                        fragment.requireActivity(),
                        item.dramaId,
                        item.title,
                        item.info,
                        item.totalCount,
                        "0",
                        item.extra ?: "",
                        false,
                        0
                    )
                    return
                }
            }
            // dramaId is converted to Long because requestDrama takes a list of Long ids; the
            // callback keeps the fragment and item for when playback starts.
            DJXSdk.service().requestDrama(listOf<Long?>(item.dramaId.toLong()), FirstDramaCallback(FollowFragment.PlayDramaCallback(
                fragment, item)
            )
            )
        }
    }
}
