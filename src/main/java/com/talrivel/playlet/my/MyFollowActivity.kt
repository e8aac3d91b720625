/*
 * Hosts two tabs over one ViewPager2. Page 0 shows MyFollowFragment and page 1 shows
 * MyLikeFragment. The TabView builder is given that same pager. Tabs are added in the order of the
 * adapter positions, so the first label pairs with page 0 and the second with page 1.
 */
package com.talrivel.playlet.my

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.WuLongJuChang.playlet.R
import com.gyf.immersionbar.ImmersionBar
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.widget.TabView
import com.talrivel.playlet.databinding.ActivityMyFollowBinding

class MyFollowActivity : BaseActivity<ActivityMyFollowBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyFollowActivity::class.java))
        }
    }

    override fun createBinding() = ActivityMyFollowBinding.inflate(layoutInflater)

    override fun initView() {
        ImmersionBar.with(this).apply {
            // transparent status bar colour
            transparentStatusBar()
            statusBarDarkFont(true)
            init()
        }
        binding.followTop.setPadding(0, getStatusBarHeight(), 0, 0)
        binding.followBack.setOnClickListener {
            finish()
        }
        // Selected and normal text share one colour, so only the indicator and the text size (23
        // against 17) mark the selected tab.
        binding.followTab.builder = TabView.TabViewBuilder().apply {
            indicatorRes = R.drawable.indicator
            normalTextColor = R.color.color_1d1d1d
            selectedTextColor = R.color.color_1d1d1d
            selectedTextSize = 23f
            normalTextSize = 17f
            viewPager = binding.followViewpager
        }
        // The order of the labels must match createFragment below. Reordering the labels without
        // changing the fragment order would put each label over the other page.
        binding.followTab.apply {
            addTab("我的追剧")
            addTab("我点赞的")
            build()
        }
        // FragmentStateAdapter is tied to this activity's lifecycle. It calls createFragment
        // whenever a page needs a fragment, so a new instance is made each time.
        binding.followViewpager.adapter = object : FragmentStateAdapter(this@MyFollowActivity) {
            // Must stay equal to the number of tabs added above, so that every tab has a page.
            override fun getItemCount(): Int = 2
            override fun createFragment(position: Int): Fragment {
                return if (position == 0) MyFollowFragment() else MyLikeFragment()
            }
        }
    }
}
