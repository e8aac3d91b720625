/*
 * Forwards a tap on one bottom navigation row to the adapter's onItemClick, passing that row's
 * current adapter position.
 */
package com.talrivel.core.widget.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomNavClickListener(
    private val adapter: BottomNavAdapter,
    private val viewHolder: BottomNavAdapter.BottomNavViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 安全调用点击回调
        adapter.onItemClick?.let { callback ->
            viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                callback.invoke(it)
            }
        }
    }
}
