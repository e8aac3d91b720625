/*
 * Handles a tap in the speed list. The popup always closes, and only a row that is not already
 * selected moves the selection and reports its speed through the popup's callback.
 */
package com.talrivel.playlet.playdetail.popupwindow

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class SpeedItemClickListener(
    val popupWindow: SpeedPopupWindow,
    val speedAdapter: SpeedListAdapter
) :
    BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        popupWindow.dismiss()
        val model = adapter.getItem(position) as SpeedModel
        if (!model.selected) {
            // Tapping index 2 (1.5X) clears rows 0, 1 and 3, sets row 2, and redraws all four
            // rows.
            for ((index, item) in speedAdapter.data.withIndex()) {
                (item as SpeedModel).selected = index == position
                adapter.notifyItemChanged(index)
            }
            val speed = model.value
            popupWindow.itemSelected(speed)
        }
    }
}
