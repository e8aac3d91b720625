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
 * Horizontal tab strip. Tabs are collected with addTab and shown once setupTabs runs. Selection is
 * kept in step with an optional ViewPager2 in both directions.
 */
class TabView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val adapter: TabAdapter
    var config: TabViewBuilder? = null
    var onTabSelected: ((Int) -> Unit)? = null
    // Names callers also use for config and onTabSelected.
    var builder by this::config
    var onItemClick by this::onTabSelected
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
     * Once true, setupTabs and addTab return at once, so no tabs can be added after setup.
     */
    var initialized = false;

    val tabCount: Int
        get() = tabs.size

    /**
     * Runs at most once, and only when config is set. With config null it does nothing and stays
     * uninitialised, so a later call can still succeed.
     */
    fun build() = setupTabs()

    @JvmName("builderOf")
    fun setBuilder(builder: TabViewBuilder) {
        config = builder
    }

    fun setupTabs() {
        if (initialized) return
        config?.run {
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
            pager?.registerOnPageChangeCallback(object :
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
        config?.pager?.setCurrentItem(position)
        // 使用索引遍历更新选中状态
        adapter.items.forEachIndexed { index, tab ->
            tab.isSelected = index == position
        }
        // Every selection rebinds the whole list. With the item animator set to null in init,
        // there is no change animation.
        adapter.notifyDataSetChanged()
    }

    /**
     * Ignored after setup or while config is null. The first tab added starts selected. The
     * builder's defaultIndex is passed as the tab icon, which TabAdapter uses as the indicator
     * background resource.
     */
    fun addTab(title: String) {
        if (initialized) return
        config?.let { cfg ->
            tabs.add(
                TabModel(
                    icon = cfg.defaultIndex,
                    title = title,
                    unselectedColor = cfg.textColor,
                    selectedColor = cfg.selectedTextColor,
                    unselectedTextSize = cfg.textSize,
                    selectedTextSize = cfg.selectedTextSize,
                    isSelected = tabs.isEmpty()
                )
            )
        }
    }


    /**
     * Plain settings holder. It must be assigned to config before addTab and setupTabs, since both
     * do nothing without it.
     */
    open class TabViewBuilder {
        var pager: ViewPager2? = null
        var defaultIndex = -1
        var indicatorSpacing = 0F
        var textSize = 16F
        var textColor: Int = 0
        var selectedTextSize = 20F
        var selectedTextColor: Int = 0
        var indicatorWidth = 0F

        // Names callers also use for the settings above.
        var viewPager by this::pager
        var indicator by this::defaultIndex
        var indicatorRes by this::defaultIndex
        var indicatorDrawable by this::defaultIndex
        var normalColor by this::textColor
        var normalTextColor by this::textColor
        var selectedColor by this::selectedTextColor
        var normalTextSize by this::textSize

        fun bindViewPager(viewPager: ViewPager2) {
            pager = viewPager
        }
    }

    class Builder : TabViewBuilder()

    companion object {
        @JvmStatic
        fun addTab(tabView: TabView, title: String) = tabView.addTab(title)
    }
}
