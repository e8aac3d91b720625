/*
 * Serves the order list as both its pull-to-refresh listener and its child-view click handler. A
 * refresh resets the activity's page to 1 and requests the list again with the current status and
 * order type. Tapping the state label of an order whose orderState is neither 1 nor 2 opens
 * PayEpisodeDialog, set up for a whole drama, a single episode or a membership. Each of these
 * cases passes its own callback object, built from the item, adapter and position. Tapping the
 * copy button puts the order id on the clipboard.
 */
package com.talrivel.playlet.my

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.WuLongJuChang.playlet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrivel.playlet.my.model.OrderList
import com.talrivel.playlet.pay.dialog.PayEpisodeDialog
import com.talrivel.playlet.utils.ToastUtils

/**
 * 列表点击监听器，1、屏幕下拉刷新事件，2、列表项中子View点击事件
 */
class MyOrderListListener(private val activity: MyOrderActivity) : SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as OrderList.Order
        when (view.id) {
            R.id.item_order_state -> {
                // Orders in state 1 or 2 do not react to a tap on the state label.
                if (item.orderState != 2 && item.orderState != 1) {
                    // Orders with orderType 1 are set up from their goods JSON. Any other type
                    // opens the dialog in membership mode with only the order id.
                    if (item.orderType == 1) {
                        val videoDrama = item.goodsJsonObj.videoDramas
                        // A non-null videoDramas list selects whole-drama mode, using its first
                        // entry and the OrderRefreshOnSelect callback.
                        if (videoDrama != null) {
                            PayEpisodeDialog
                                .create(activity.supportFragmentManager, true, OrderRefreshOnSelect(item, adapter, position))
                                .apply {
                                    dramaId = videoDrama[0].dramaId
                                    goodsId = item.orderId
                                    isWholeDrama = true
                                    dramaName = videoDrama[0].name
                                    totalEpisodes = videoDrama[0].quantityNum
                                }
                                .showDialog()
                        } else {
                            // Without dramas, the dialog is built for a single episode from the
                            // first entry of videoEpisodes, with the OrderRefreshOnToggle
                            // callback. Any field that is missing becomes "" or 0.
                            val videoEpisode = item.goodsJsonObj.videoEpisodes
                            PayEpisodeDialog
                                .create(activity.supportFragmentManager, true, OrderRefreshOnToggle(item, adapter, position))
                                .apply {
                                    dramaId = videoEpisode?.get(0)?.dramaId ?: ""
                                    goodsId = item.orderId
                                    isWholeDrama = false
                                    episodeId = videoEpisode?.get(0)?.episodeId ?: ""
                                    dramaName = videoEpisode?.get(0)?.videoDrama?.name ?: ""
                                    totalEpisodes = videoEpisode?.get(0)?.videoDrama?.quantityNum ?: 0
                                    episodeNo = videoEpisode?.get(0)?.index ?: 0
                                    // episodeNo is the stored index plus one; for example, an
                                    // index of 4 gives episodeNo 5, and a missing episode gives 1.
                                    episodeNo += 1
                                }
                                .showDialog()
                        }
                    } else {
                        // The membership branch uses OrderRefreshOnChange and sets only goodsId
                        // and isMembership.
                        PayEpisodeDialog
                            .create(activity.supportFragmentManager, true, OrderRefreshOnChange(item, adapter, position))
                            .apply {
                                goodsId = item.orderId
                                isMembership = true
                            }
                            .showDialog()
                    }
                }
            }
            R.id.item_order_number_copy -> {
                val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip holds the raw order id under the description label "label".
                clipboardManager.setPrimaryClip(ClipData.newPlainText("label", item.orderId))
                ToastUtils.show("已复制到粘贴板")
            }
        }
    }



    override fun onRefresh() {
        // Resetting the page makes the collector call setNewData, so the refreshed first page
        // replaces the old rows.
        activity.page = 1
        activity.viewModel.loadOrderList(activity.page, activity.status, activity.orderType)
    }
}
