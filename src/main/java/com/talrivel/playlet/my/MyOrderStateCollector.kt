/*
 * Applies each order-list request state to the screen. Loading shows the refresh spinner. Success
 * stops it, fills or extends the adapter and sets the load-more state. Failure stops the spinner,
 * marks load-more as failed and steps the page back. It reads the activity's page field, which the
 * listeners set before each request.
 */
package com.talrivel.playlet.my

import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.playlet.my.model.OrderList
import kotlinx.coroutines.flow.FlowCollector

/**
 * 数据变化回调
 */
class MyOrderStateCollector<T>(private val activity: MyOrderActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = value as Result<OrderList>

        if (result is Result.Loading) {

            activity.binding.orderRefresh.isRefreshing = true

        } else if (result is Result.Success) {

            activity.binding.orderRefresh.isRefreshing = false

            val adapter = activity.orderAdapter
            val orderList: OrderList = result.value
            // Page 1 replaces the adapter's data, while any later page appends to it.
            if (activity.page == 1) {
                adapter.setNewData(orderList.list)
            } else {
                adapter.addData(orderList.list)
            }

            // hasNextPage decides whether load-more stays open or is ended.
            if (orderList.hasNextPage) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd()
            }

            adapter.setEmptyView(R.layout.layout_list_empty, activity.binding.orderListview)

        } else if (result is Result.Failure) {

            activity.binding.orderRefresh.isRefreshing = false

            val adapter = activity.orderAdapter
            adapter.loadMoreFail()
            // The page goes back by one, so it again names the last page that loaded; for example,
            // a failed page 3 leaves page at 2. A failed refresh at page 1 leaves it at 0.
            activity.page--
            adapter.setEmptyView(R.layout.layout_list_empty, activity.binding.orderListview)
        }
    }
}
