/*
 * Builds a wrap-content popup that lists four playback speeds, with 1.0X selected at first. The
 * chosen multiplier reaches the itemSelected callback through SpeedItemClickListener. The
 * selection stays in the adapter's models for as long as this popup instance lives.
 */
package com.talrivel.playlet.playdetail.popupwindow

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.WuLongJuChang.playlet.R
import com.talrivel.playlet.App

@SuppressLint("InflateParams")
class SpeedPopupWindow(val itemSelected: (Float) -> Unit) :
    PopupWindow(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ) {

    init {
        // The view is inflated with a null parent, which the InflateParams suppression covers.
        val contentView = LayoutInflater.from(App.instance).inflate(
            R.layout.layout_speed_popupwindow, null, false
        )
        val speedListView: RecyclerView =
            contentView.findViewById(R.id.speed_popup_window_listview)
        // Item animations are off, so the per-row notifyItemChanged calls made on a tap redraw the
        // rows without a change animation.
        speedListView.itemAnimator = null
        this.contentView = contentView
        elevation = 4f
        isOutsideTouchable = true
        isFocusable = true
        val speedAdapter = SpeedListAdapter()
        speedListView.adapter = speedAdapter
        speedAdapter.setNewData(
            listOf(
                SpeedModel("0.75X", 0.75f, false),
                SpeedModel("1.0X", 1.0f, true),
                SpeedModel("1.5X", 1.5f, false),
                SpeedModel("2.0X", 2.0f, false)
            )
        )
        speedAdapter.setOnItemClickListener(SpeedItemClickListener(this, speedAdapter))
    }
}
