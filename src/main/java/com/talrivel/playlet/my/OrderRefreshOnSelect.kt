/*
 * Callback that, on a true Boolean argument, updates the order's state and redraws its adapter
 * row; a null or non-Boolean argument makes the cast throw.
 */
package com.talrivel.playlet.my

import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrivel.playlet.my.model.OrderList

class OrderRefreshOnSelect(
    private val order: OrderList.Order,
    private val adapter: BaseQuickAdapter<*, *>,
    private val position: Int
) :
    (Any?) -> Unit {
    override fun invoke(it: Any?) {
        if (it as Boolean) {
            order.setOrderState()
            adapter.notifyItemChanged(position)
        }
    }
}
