package com.talrivel.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.talrivel.core.utils.CommonUtils
import com.talrivel.core.widget.adapter.TabAdapter
import com.talrivel.core.widget.model.TabModel
import com.talrivel.core.widget.model.TabSpace

/**
 * Horizontal tab strip. Tabs are collected with addTab and shown once build runs. Selection is
 * kept in step with an optional ViewPager2 in both directions.
 */
class TabView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val adapter: TabAdapter
    var builder: TabViewBuilder? = null
    var onTabSelected: ((Int) -> Unit)? = null
    private val tabs = mutableListOf<TabModel>()
    private val layoutManager: LinearLayoutManager

    init {
        // Tab的滚动方向为水平方向
        layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // 初始化适配器
        adapter = TabAdapter { position ->
            onTabSelected?.invoke(position)
            // The callback fires before selectTab, so it still sees the previous isSelected state
            // in adapter.items.
            selectTab(position)
        }
        // 设置基础参数
        this.setFocusableInTouchMode(false)
        this.setFocusable(false)
        this.setOverScrollMode(OVER_SCROLL_NEVER)
        this.setItemAnimator(null)  // 禁用默认动画
        this.setLayoutManager(layoutManager)
        this.setAdapter(adapter)
    }

    /**
     * Once true, build and addTab return at once, so no tabs can be added after setup.
     */
    var initialized = false;

    val tabCount: Int
        get() = tabs.size

    /**
     * Runs at most once, and only when builder is set. With builder null it does nothing and stays
     * uninitialised, so a later call can still succeed.
     */
    fun build() {
        if (initialized) return
        builder?.run {
            initialized = true
            //添加分割线
            addItemDecoration(TabSpace(CommonUtils.dpToPx(indicatorSpacing, context)))
            //设置适配器
            adapter.tabPaddingX = 0F
            adapter.tabPaddingY = 0F
            // The adapter gets the same list instance as tabs, not a copy.
            adapter.items = tabs
            adapter.notifyDataSetChanged()

            // A page swipe calls selectTab, which calls setCurrentItem with the page already
            // shown, so the strip and the pager stay in step.
            viewPager?.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectTab(position)
                }
            })
        }
    }

    /**
     * Scrolls the strip one item past the edge in the direction of travel, drives the pager, then
     * marks only position as selected. Example: moving forward from 2 to 5, with item 4 the last
     * fully visible, scrolls to 5.
     */
    fun selectTab(position: Int) {
        // 方向判断逻辑：目标位置在当前选中项之后即为向前
        var isForward = true
        // If no tab is selected, isForward stays true.
        adapter.items.forEachIndexed { index, tab ->
            if (tab.isSelected) isForward = position > index
        }

        // 使用可见项位置判断滚动需求
        val visibleItem = if (isForward) {
            layoutManager.findLastCompletelyVisibleItemPosition()
        } else {
            layoutManager.findFirstCompletelyVisibleItemPosition()
        }

        // 条件判断
        when {
            isForward && position >= visibleItem && visibleItem < adapter.items.size ->
                scrollToPosition(visibleItem + 1)

            !isForward && position <= visibleItem && visibleItem > 0 ->
                scrollToPosition(visibleItem - 1)
        }
        // 更新ViewPager2位置
        builder?.viewPager?.setCurrentItem(position)
        // 使用索引遍历更新选中状态
        adapter.items.forEachIndexed { index, tab ->
            tab.isSelected = index == position
        }
        // Every selection rebinds the whole list. With the item animator set to null in init,
        // there is no change animation.
        adapter.notifyDataSetChanged()
    }

    /**
     * Ignored after setup or while builder is null. The first tab added starts selected. The
     * builder's indicatorRes is passed as the tab icon, which TabAdapter uses as the indicator
     * background resource.
     */
    fun addTab(title: String) {
        if (initialized) return
        builder?.let { cfg ->
            tabs.add(
                TabModel(
                    icon = cfg.indicatorRes,
                    title = title,
                    unselectedColor = cfg.normalTextColor,
                    selectedColor = cfg.selectedTextColor,
                    unselectedTextSize = cfg.normalTextSize,
                    selectedTextSize = cfg.selectedTextSize,
                    isSelected = tabs.isEmpty()
                )
            )
        }
    }


    /**
     * Plain settings holder. It must be assigned to builder before addTab and build, since both
     * do nothing without it.
     */
    class TabViewBuilder {
        var viewPager: ViewPager2? = null
        var indicatorRes = -1
        var indicatorSpacing = 0F
        var normalTextSize = 16F
        var normalTextColor: Int = 0
        var selectedTextSize = 20F
        var selectedTextColor: Int = 0
        var indicatorWidth = 0F
    }
}
