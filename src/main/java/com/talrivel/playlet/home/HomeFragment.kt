/*
 * Sets up the home screen's tab strip and its pager of child pages: a follow page, an optional
 * recommend page shown only when a stored preference flag is on, and a selection page. initView
 * fills titles and fragments in step, and both the adapter and onHiddenChanged look pages up by
 * those indices. The selected page decides whether the activity keeps the screen on and whether
 * the edit or the search action shows. Hiding or showing this fragment forwards pause or resume to
 * the visible child.
 */
package com.talrivel.playlet.home

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseFragment
import com.talrivel.core.widget.TabView
import com.talrivel.playlet.MainActivity
import com.talrivel.playlet.databinding.FragmentHomeBinding
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.home.fragment.FollowFragment
import com.talrivel.playlet.home.fragment.OptimalSelectionFragment
import com.talrivel.playlet.home.fragment.RecommendFragment
import com.talrivel.playlet.search.SearchActivity
import com.talrivel.playlet.splash.SplashViewModel

class HomeFragment : BaseFragment<FragmentHomeBinding>(R.layout.fragment_home) {

    companion object {
        private const val INITIAL_INDEX = 0
    }

    /**
     * Child pages are created once and kept here so that visibility changes can call them
     * directly; the adapter hands out these same instances.
     */
    private val followFragment = FollowFragment()

    private val optimalSelectionFragment = OptimalSelectionFragment()

    private val recommendFragment = RecommendFragment()

    var hasLoaded = false

    private val viewModel by viewModels<SplashViewModel>()

    /**
     * titles and fragments are parallel lists: index i of each describes pager page i.
     */
    private val titles = ArrayList<String>()

    private val fragments = ArrayList<Fragment>()

    /**
     * Receives the tab layout's height in pixels once, after its first layout; it must be set
     * before that pass or it is never called.
     */
    var heightCallback: ((Int) -> Unit)? = null

    override fun createBinding(view: View): FragmentHomeBinding = FragmentHomeBinding.bind(view)

    /**
     * 初始化
     */
    override fun initView() {
        binding.homeTabLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the callback fires only once, even though global layout
                // repeats.
                binding.homeTabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                heightCallback?.invoke(binding.homeTabLayout.height)
            }
        })

        //适配刘海屏幕
        val statusBarHeight = getStatusBarHeight()
        // Top padding grows by the status bar height so the tabs sit below it; the other sides are
        // zeroed.
        binding.homeTabLayout.setPadding(0, binding.homeTabLayout.paddingTop + statusBarHeight, 0, 0)
        //TAB
        binding.homeTab.builder = TabView.TabViewBuilder().apply {
            selectedTextColor = R.color.color_white
            normalTextColor = R.color.color_cbcbcb
            selectedTextSize = 20f
            normalTextSize = 18f
            indicatorRes = R.drawable.indicator
            viewPager = binding.homeViewpager
            indicatorWidth = 24f
        }
        binding.homeActionEdit.setOnClickListener {
            // The edit action toggles its own activated state and the follow page's edit mode
            // with it; the selected count shows only while editing.
            it.isActivated = !it.isActivated
            followFragment.setEditMode(it.isActivated)
            binding.homeFollowEditCount.visibility = if (it.isActivated) View.VISIBLE else View.GONE
        }
        binding.homeActionSearch.setOnClickListener {
            SearchActivity.SearchLauncher.start(requireActivity(), "")
        }
        titles.add("在追")
        fragments.add(followFragment)
        // With the flag off there are two pages (follow 0, selection 1); with it on there are
        // three (follow 0, recommend 1, selection 2).
        if (PreferenceStore.instance.preferences.getBoolean("on_off_csj_anSellNav", false)) {
            titles.add("推荐")
            fragments.add(recommendFragment)
        }
        titles.add("优选")
        fragments.add(optimalSelectionFragment)

        titles.forEach { binding.homeTab.addTab(it) }

        binding.homeTab.build()
        // The limit equals the page count, so every page stays created while the user switches
        // tabs.
        binding.homeViewpager.offscreenPageLimit = titles.size
        binding.homeViewpager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size

            // Returns the held instance for the position rather than a new fragment.
            override fun createFragment(position: Int) = fragments[position]
        }
        // titles holds two or three entries here, so this opens page 1: recommend when enabled,
        // otherwise selection.
        binding.homeViewpager.setCurrentItem(if (titles.size > 1) 1 else INITIAL_INDEX, false)
        //在追页面允许息屏，其他页面保持常亮
        if (binding.homeViewpager.currentItem == INITIAL_INDEX) {
            (requireActivity() as MainActivity).setKeepScreenOn(false)
        } else {
            (requireActivity() as MainActivity).setKeepScreenOn(true)
        }
        //监听
        binding.homeViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page 0 is always the follow page.
                if (position == INITIAL_INDEX) {
                    (requireActivity() as MainActivity).setKeepScreenOn(false)
                    //在追的时候 显示编辑按钮 隐藏搜索按钮
                    binding.homeActionEdit.visibility = View.VISIBLE
                    binding.homeActionSearch.visibility = View.GONE
                } else {
                    (requireActivity() as MainActivity).setKeepScreenOn(true)
                    //界面不在在追隐藏编辑按钮 显示搜索按钮
                    binding.homeActionEdit.visibility = View.GONE
                    binding.homeActionSearch.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * 显示数量
     */
    @SuppressLint("SetTextI18n")
    fun updateSelectedCount(count: Int) {
        // Sets the count label, which the edit action shows only while edit mode is on.
        binding.homeFollowEditCount.text = "以选择 $count 视频"
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Re-applies the page's screen-on rule when the fragment reappears, matching the
            // page-change callback.
            if (binding.homeViewpager.currentItem == INITIAL_INDEX) {
                (requireActivity() as MainActivity).setKeepScreenOn(false)
            } else {
                (requireActivity() as MainActivity).setKeepScreenOn(true)
            }
            if (binding.homeViewpager.currentItem == INITIAL_INDEX) {
                followFragment.isChoiceTypeFragment()
            }
            // indexOf gives -1 when the recommend tab is disabled, and currentItem is never -1, so
            // this branch is skipped in that case.
            if (binding.homeViewpager.currentItem == fragments.indexOf(recommendFragment)) {
                recommendFragment.onResume()
            }
            if (binding.homeViewpager.currentItem == fragments.indexOf(optimalSelectionFragment)) {
                optimalSelectionFragment.onResume()
            }
        } else {
            // On hide, only the visible child is paused; the follow page gets no call here.
            if (binding.homeViewpager.currentItem == fragments.indexOf(recommendFragment)) {
                recommendFragment.onPause()
            }
            if (binding.homeViewpager.currentItem == fragments.indexOf(optimalSelectionFragment)) {
                optimalSelectionFragment.onPause()
            }
        }
    }
}
