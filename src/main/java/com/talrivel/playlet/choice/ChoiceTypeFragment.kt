package com.talrivel.playlet.choice

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseFragment
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.core.widget.model.TabSpace
import com.talrivel.playlet.MainActivity
import com.talrivel.playlet.choice.adapter.TabAdapter
import com.talrivel.playlet.choice.fragment.ChoiceFragment
import com.talrivel.playlet.choice.viewmodel.ChoiceTypeTabList
import com.talrivel.playlet.choice.viewmodel.ChoiceTypeViewModel
import com.talrivel.playlet.search.SearchActivity
import com.talrivel.playlet.databinding.FragmentChoiceTypeBinding
import com.talrivel.playlet.search.viewmodel.SearchRecommendList
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils
import kotlinx.coroutines.launch

/**
 * Shows a tab strip above a ViewPager2 that holds one ChoiceFragment per tab, with a search box
 * above them whose keyword banner sets the term passed to the search screen.
 */
class ChoiceTypeFragment : BaseFragment<FragmentChoiceTypeBinding>(R.layout.fragment_choice_type) {
    private val viewModel: ChoiceTypeViewModel by viewModels()
    /**
     * Filled from the view model's keyword results. The same list goes to the banner adapter, so a
     * page index reported by the banner points into this list.
     */
    private val bannerItems = ArrayList<SearchRecommendList>()
    /**
     * Built once in initView, in tab order. The pager's createFragment returns these by position,
     * so entry i must match tab i.
     */
    private val fragments = ArrayList<Fragment>()
    val tabAdapter = TabAdapter()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Holds the banner page last selected. The search click reads bannerItems at this index.
     * Before any keywords arrive, getOrNull yields null, so the search starts with an empty
     * keyword.
     */
    var pendingIndex = DEFAULT_INDEX

    /**
     * Index of the tab currently marked selected. The page callback clears this tab before it
     * marks the new one.
     */
    var currentPage = DEFAULT_INDEX

    override fun createBinding(view: View): FragmentChoiceTypeBinding = FragmentChoiceTypeBinding.bind(view)

    override fun initView() {
        val host = requireActivity() as MainActivity
        // Adds the status bar height to the existing top padding so the content sits below the
        // status bar.
        binding.root.setPadding(
            0,
            binding.root.paddingTop + getStatusBarHeight(),
            0,
            0
        )
        // Only the first tab starts selected, which matches currentPage = 0 and the pager's first
        // page.
        val tabs = arrayListOf(
            ChoiceTypeTabList("热播剧", true),
            ChoiceTypeTabList("新剧", false),
            ChoiceTypeTabList("会员精选剧", false)
        )
        binding.tabLayout.adapter = tabAdapter
        binding.tabLayout.addItemDecoration(TabSpace(CommonUtils.dpToPx(6f, requireActivity())))
        tabAdapter.setNewData(tabs)
        // Jumps to the page without animation. The page-change callback then moves the highlight,
        // so the click handler never touches isSelect itself.
        tabAdapter.setOnItemClickListener { _, _, position ->
            binding.choiceViewpager.setCurrentItem(position, false)
        }
        // Each ChoiceFragment receives its tab title under "CLASS_TYPE". A null title becomes an
        // empty string.
        for (tab in tabs) {
            val classType = tab.title ?: ""
            val fragment: Fragment = ChoiceFragment()
            val bundle = Bundle()
            bundle.putString("CLASS_TYPE", classType)
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        // The limit equals the tab count (3), so every page stays created next to the visible one.
        binding.choiceViewpager.offscreenPageLimit = tabs.size // 设置预加载的页面数量
        binding.choiceViewpager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return tabs.size
            }
        }
        binding.choiceViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Skips the first callback for position 0, because currentPage is already 0 then.
                // For a move from 0 to 2, tab 0 is cleared and tab 2 is set, both rows are
                // redrawn, and currentPage becomes 2.
                if (currentPage != position) {
                    tabAdapter.getItem(currentPage)?.isSelect = false
                    tabAdapter.notifyItemChanged(currentPage)
                    tabAdapter.getItem(position)?.isSelect = true
                    tabAdapter.notifyItemChanged(position)
                    currentPage = position
                }
            }
        })
        binding.choiceSearchView.setOnClickListener {
            // Opens the search with the keyword the banner shows now.
            SearchActivity.SearchLauncher.start(requireActivity(), bannerItems.getOrNull(pendingIndex)?.keyWord ?: "")
        }

        // 观察状态
        viewLifecycleOwner.lifecycleScope.launch {
            // The two child coroutines collect their flows side by side in the view lifecycle
            // scope, so collection stops when the view is destroyed.
            launch {
                viewModel.typesState.collect { result ->
                    when (result) {
                        is Result.Loading -> pageState?.e()
                        is Result.Failure -> {
                            // The exception message may be null, and toString then produces the
                            // text "null".
                            val message = result.exception.message.toString()
                            pageState?.d(R.drawable.icon_error_dark, message)
                        }

                        is Result.Success -> pageState?.a()
                    }
                }
            }

            // 搜索框轮播的关键词
            launch {
                viewModel.searchKeywords.collect { result ->
                    if (result is Result.Success) {
                        // Null entries are dropped before appending, so banner positions count
                        // only real keywords.
                        bannerItems.addAll(result.value.filterNotNull())
                        // The banner is set up again on each successful result. User swipes are
                        // turned off, so the banner only advances by itself.
                        binding.tvChoiceSearchBanner.setAdapter(TextViewAdapter(bannerItems))
                            .addBannerLifecycleObserver(requireActivity())
                            .setUserInputEnabled(false)
                            .addOnPageChangeListener(object : OnPageChangeListener {
                                override fun onPageScrolled(
                                    position: Int,
                                    positionOffset: Float,
                                    positionOffsetPixels: Int
                                ) {
                                }

                                override fun onPageSelected(position: Int) {
                                    // Stores the keyword index now on screen for the search click.
                                    pendingIndex = position
                                }

                                override fun onPageScrollStateChanged(state: Int) {}
                            })
                            .start()
                    }
                }
            }
        }
    }

    /**
     * Banner adapter that shows each keyword as one line of text.
     */
    class TextViewAdapter @JvmOverloads constructor(data: List<SearchRecommendList>? = null) :
        BannerAdapter<SearchRecommendList, TextViewAdapter.BannerViewHolder?>(data) {
        public override fun onBindView(
            holder: BannerViewHolder?,
            data: SearchRecommendList?,
            position: Int,
            size: Int
        ) {
            // A null item or a null keyword shows as empty text.
            holder?.titleView?.text = data?.keyWord ?: ""
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val view: View =
                BannerUtils.getView(parent, R.layout.layout_choicetype_search_key_item)
            return BannerViewHolder(view)
        }

        class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Looked up once per holder, so binding only has to set the text.
             */
            val titleView: TextView = view.findViewById(R.id.tv_title)
        }
    }
}
