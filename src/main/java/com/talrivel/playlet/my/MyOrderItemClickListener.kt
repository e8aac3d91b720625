/*
 * Handles taps in two lists of the order screen, with the branch fixed by the type given at
 * construction. For type 0, the filter list, it makes the tapped entry the only selected one,
 * hides the filter panel and its mask, stores the entry's value as the activity's order type, and
 * reloads page 1 through the activity's view model. For any other type, it reads drama or episode
 * details from the tapped order and opens PlayDetailActivity with them.
 */
package com.talrivel.playlet.my

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrivel.playlet.my.adapter.OrderFilterModel
import com.talrivel.playlet.my.model.OrderList
import com.talrivel.playlet.playdetail.PlayDetailActivity

/**
 * 列表项点击监听器，type = 0为顶部筛选列表，其他为完整列表
 */
class MyOrderItemClickListener(private val activity: MyOrderActivity, private val type: Int) :
    BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (type) {
            0 -> {
                val item = adapter.getItem(position) as OrderFilterModel
                // Tapping the entry that is already selected does nothing, so no reload is
                // triggered.
                if (!item.isSelected) {
                    // This loop walks the activity's filterAdapter data but notifies the adapter
                    // that was passed in, so the two must be the same adapter for the rows to
                    // redraw.
                    activity.filterAdapter.data.forEachIndexed { index, model ->
                        model.isSelected = index == position
                        adapter.notifyItemChanged(index)
                    }
                    activity.binding.orderFilterLayout.visibility = View.GONE
                    activity.binding.orderFilterMask.visibility = View.GONE
                    activity.orderType = item.value
                    // Page 1 makes MyOrderStateCollector replace the list instead of appending to
                    // it.
                    activity.page = 1
                    activity.viewModel.loadOrderList(activity.page, activity.status, activity.orderType)
                }
            }
            else -> {
                val item = adapter.getItem(position) as OrderList.Order
                // Only orders with orderState 1 and an orderType other than 2 open playback; a tap
                // on any other order is ignored.
                if (item.orderState != 1 || item.orderType == 2) {
                    return
                }
                val videoDrama = item.goodsJsonObj.videoDramas
                val dramaInfo: String
                val workId : String
                val workName : String
                val intro : String
                val quantity : Int
                val index : String
                val episode : Int
                // When videoDramas is present, its first entry supplies the fields. Otherwise the
                // first episode supplies them, and any missing value falls back to "" or 0.
                if (videoDrama != null) {
                    val drama = videoDrama[0]
                     dramaInfo = ""
                     workId = drama.dramaId
                     workName = drama.name
                     intro = drama.info
                     quantity = drama.quantityNum
                     index = drama.filingsNo
                     // A whole drama starts at episode 0.
                     episode = 0
                } else {
                    val videoEpisode = item.goodsJsonObj.videoEpisodes
                    val episodeInfo = videoEpisode?.get(0)
                     dramaInfo = ""
                     workId = episodeInfo?.dramaId ?: ""
                     workName = episodeInfo?.videoDrama?.name ?: ""
                     intro = episodeInfo?.info ?: ""
                     quantity = episodeInfo?.videoDrama?.quantityNum ?: 0
                     index = episodeInfo?.videoDrama?.filingsNo ?: ""
                     // The episode index is passed as stored, whereas the pay dialog in
                     // MyOrderListListener adds one to it.
                     episode = episodeInfo?.index ?: 0
                }
                // dramaInfo is always "" in both branches, and false is passed as the eighth
                // argument.
                PlayDetailActivity.Navigator.start(activity.context,workId,workName,intro,quantity,dramaInfo,index,false,episode)
                return
            }
        }
    }
}
