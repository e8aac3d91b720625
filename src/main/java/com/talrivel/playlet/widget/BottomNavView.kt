package com.talrivel.playlet.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.WuLongJuChang.playlet.R
import com.talrivel.core.widget.adapter.BottomNavAdapter
import com.talrivel.core.widget.model.NavModel

/**
 * 首页底部导航：addTab 收集，build 后显示；点击选中该项并回调其下标
 */
class BottomNavView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val navAdapter = BottomNavAdapter()
    private val tabs = mutableListOf<NavModel>()
    private var currentIndex = 0
    private var activeTextColor = ContextCompat.getColor(context, R.color.color_313131)
    private val inactiveColor = ContextCompat.getColor(context, R.color.color_9d9d9d)
    private var tabChangeListener: ((Int) -> Unit)? = null

    init {
        overScrollMode = OVER_SCROLL_NEVER
        itemAnimator = null
        adapter = navAdapter
        navAdapter.onItemClick = { position ->
            currentIndex = position
            refresh()
            tabChangeListener?.invoke(position)
        }
    }

    fun setTab(index: Int) {
        currentIndex = index
    }

    fun clearTabs() {
        tabs.clear()
    }

    fun addTab(selectedIcon: Int, unselectedIcon: Int, title: String) {
        tabs.add(NavModel(title, selectedIcon, unselectedIcon, activeTextColor, inactiveColor, false))
    }

    fun setTabChangeListener(itemClick: (Int) -> Unit) {
        tabChangeListener = itemClick
    }

    fun setActiveTextColor(color: Int) {
        activeTextColor = color
        refresh()
    }

    fun build() {
        layoutManager = GridLayoutManager(context, tabs.size.coerceAtLeast(1))
        refresh()
    }

    private fun refresh() {
        navAdapter.submitList(tabs.mapIndexed { index, tab ->
            tab.copy(selectedColor = activeTextColor, selected = index == currentIndex)
        })
    }
}
