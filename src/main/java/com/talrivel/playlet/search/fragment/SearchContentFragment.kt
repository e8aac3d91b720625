/*
 * Drives the search page's idle content: a wrapping row of past search keywords, a two-column
 * recommendation grid, a three-column top-three rank strip and a list of the remaining ranks.
 * initView wires the adapters and click routes, then collects three view model flows (history,
 * combined page-and-rank data, and a recommendation-only reload), each in its own coroutine.
 * pageIndex is shared by those collectors and onReload, so each successful page either moves it
 * forward or resets it to 1. historyList mirrors the stored history so addHistory can skip
 * duplicates and keep at most 15 entries.
 */
package com.talrivel.playlet.search.fragment

import android.view.View
import android.view.ViewTreeObserver
import com.talrivel.playlet.CallbackDispatcher
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.model.DJXDrama
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.talrivel.core.base.BaseFragment
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.core.utils.GirdItemDecoration
import com.talrivel.playlet.databinding.FragmentSearchContentBinding
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import com.talrivel.playlet.search.SearchActivity
import com.talrivel.playlet.search.adapter.HistoryAdapter
import com.talrivel.playlet.search.adapter.RankAdapter
import com.talrivel.playlet.search.adapter.RankTop3Adapter
import com.talrivel.playlet.search.adapter.RecommendAdapter
import com.talrivel.playlet.search.viewmodel.SearchContentViewModel
import com.talrivel.playlet.search.viewmodel.SearchRankResponse
import com.talrivel.playlet.search.viewmodel.deleteAllHistory
import com.talrivel.playlet.search.viewmodel.deleteSearchHistory
import kotlinx.coroutines.launch

/** The route of CallbackDispatcher that opens a ranked drama. */
private const val RANK_CLICK = 10

/**
 * Must be hosted by SearchActivity: the history click handler casts requireActivity() to it and
 * would throw ClassCastException under any other activity.
 */
class SearchContentFragment : BaseFragment<FragmentSearchContentBinding>(R.layout.fragment_search_content) {

    val viewModel: SearchContentViewModel by viewModels()
    /**
     * Set once the "more" button is pressed and cleared only by clearHistoryAction;
     * onHiddenChanged inverts it to choose the queryAllHistory argument when the page is shown
     * again.
     */
    private var isSearching = false

    val historyAdapter = HistoryAdapter()
    private val recommendAdapter = RecommendAdapter()
    private val rankTop3Adapter = RankTop3Adapter()
    private val rankAdapter = RankAdapter()

    /**
     * The page the next load asks for; it starts at 1, advances after a page that reports another
     * one, and otherwise wraps back to 1.
     */
    var pageIndex = 1
    /**
     * Local copy of the history, newest first, kept in step with the database so addHistory can
     * check for duplicates and trim the oldest entry.
     */
    private val historyList = mutableListOf<SearchHistory>()

    override fun createBinding(view: View): FragmentSearchContentBinding = FragmentSearchContentBinding.bind(view)

    /**
     * Reloads with the current pageIndex, which a previous success may already have moved past the
     * page on screen.
     */
    override fun onReload() {
        viewModel.load(pageIndex)
    }

    override fun initView() {
        //历史标签
        val mFlexboxLayoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            // If justifyContent is not FLEX_START, it is reset and a layout is requested so the change takes
            // effect.
            if (justifyContent != JustifyContent.FLEX_START) {
                justifyContent = JustifyContent.FLEX_START
                requestLayout()
            }
        }
        binding.searchContentHistoryListview.layoutManager = mFlexboxLayoutManager
        binding.searchContentHistoryListview.adapter = historyAdapter

        //推荐列表
        val itemDecoration = GirdItemDecoration(2, CommonUtils.dpToPx(15F, requireActivity()))
        binding.searchContentRecommendListview.addItemDecoration(itemDecoration)

        //热搜Top3
        val itemTop3Decoration = GirdItemDecoration(3, CommonUtils.dpToPx(10F, requireActivity()))
        binding.searchRecommendRankTop3Listview.addItemDecoration(itemTop3Decoration)

        binding.searchContentRecommendListview.adapter = recommendAdapter
        binding.searchRecommendRankTop3Listview.adapter = rankTop3Adapter
        binding.searchRecommendRankListview.adapter = rankAdapter

        binding.searchContentRecommendRefresh.setOnClickListener(SearchClickListener(this, 0))
        historyAdapter.setOnItemClickListener { _, _, position ->
            CommonUtils.logTagged("searchHistory","historyList Top1: ${historyList[0].keyword}, text: ${historyList[position].keyword}")
            (requireActivity() as SearchActivity).doSearch(historyAdapter.data[position].keyword, true, true)
        }
        recommendAdapter.setOnItemClickListener(SearchItemClickListener(this, 0))
        binding.searchContentHistoryDelete.setOnClickListener(SearchClickListener(this, 1))
        // Shows every history line instead of the first two.
        binding.searchContentHistoryMore.setOnClickListener { isSearching = true; viewModel.queryAllHistory(false) }
        rankTop3Adapter.setOnItemClickListener(CallbackDispatcher(RANK_CLICK, this))
        rankAdapter.setOnItemClickListener(CallbackDispatcher(RANK_CLICK, this))

        // Each collect suspends until the scope ends, so the three collectors run in separate
        // child coroutines; collected one after another, the first would block the other two.
        lifecycleScope.launch {
            launch {
                viewModel.historyStateFlow.collect {
                    when (it) {
                        is Result.Loading -> {
                        }
                        is Result.Success -> {
                            // historyList is cleared and refilled rather than replaced so it holds
                            // the same entries the adapter shows.
                            historyList.clear()
                            historyList.addAll(it.value.first)
                            historyAdapter.setNewData(it.value.first)
                            if (historyList.isNotEmpty()) {
                                binding.searchContentHistoryArea.visibility = View.VISIBLE
                            } else {
                                binding.searchContentHistoryArea.visibility = View.GONE
                            }
                            // The listener removes itself on its first call, so each history
                            // emission counts the tag lines once; a new listener is added per
                            // emission.
                            binding.searchContentHistoryListview.viewTreeObserver.addOnGlobalLayoutListener(
                                TagLayoutListener(this@SearchContentFragment, mFlexboxLayoutManager, it)
                            )
                        }
                        is Result.Failure -> {

                        }
                    }
                }
            }

            launch {
                viewModel.dataStateFlow.collect {
                    when (it) {
                        is Result.Loading -> {
                            pageState?.e()
                        }
                        is Result.Success -> {
                            pageState?.a()
                            // For example, a successful page 1 that has a next page sets pageIndex
                            // to 2, so a reload fetches page 2; the last page resets it to 1.
                            if (it.value.first.hasNextPage) pageIndex++ else pageIndex = 1
                            recommendAdapter.setNewData(it.value.first.list)
                            // With 10 ranks, entries 0 to 2 go to the top-three strip and entries
                            // 3 to 9 to the rank list; with 3 or fewer, all of them go to the
                            // strip and the rank list adapter gets no new data.
                            if (it.value.second.size > 3) {
                                rankTop3Adapter.setNewData(it.value.second.subList(0, 3))
                                val rankList = it.value.second.subList(3, it.value.second.size)
                                rankAdapter.setNewData(rankList)
                            } else {
                                rankTop3Adapter.setNewData(it.value.second)
                            }
                        }
                        is Result.Failure -> {
                            // A null exception message reaches the call as the text "null" because
                            // of toString().
                            pageState?.d(0, it.exception.message.toString())
                        }
                    }
                }
            }

            launch {
                // This flow updates only the recommendation grid and pageIndex; the rank adapters
                // keep their data.
                viewModel.loadingStateFlow.collect {
                    when (it) {
                        is Result.Loading -> {}
                        is Result.Success -> {
                            if (it.value.hasNextPage) pageIndex++ else pageIndex = 1
                            recommendAdapter.setNewData(it.value.list)
                        }
                        is Result.Failure -> {}
                    }
                }
            }
        }
    }

    override fun getPageStateView(): View = binding.searchContentState

    // Removes all stored search history and hides the history area
    private val clearHistoryAction: () -> Unit = {
        viewModel.deleteAllHistory()
        historyAdapter.setNewData(null)
        binding.searchContentHistoryMore.clearAnimation()
        isSearching = false
        binding.searchContentHistoryMore.visibility = View.GONE
        binding.searchContentHistoryMoreLine.visibility = View.GONE
        binding.searchContentHistoryArea.visibility = View.GONE
    }

    /** The confirm dialog's positive action: clears the history. */
    class ClearSearchAction(private val fragment: SearchContentFragment) : () -> Unit {
        /**
         * A nested class can reach the fragment's private lambda, so the dialog action only needs
         * the fragment reference.
         */
        override fun invoke() = fragment.clearHistoryAction()
    }

    /**
     * Does nothing when the fragment is detached; a missing item, videoDrama or csjVideoId falls
     * back to 0L, and a drama with total 20 passes 100 as the last argument.
     */
    private fun RecommendDramaClickListener(item: SearchRankResponse?): (DJXDrama) -> Unit = { djxDrama ->
        context?.let { c ->
            CSJPlayDetailActivity.launch(c, item?.videoDrama?.csjVideoId ?: 0L, 1, djxDrama.total * 5)
        }
    }

    private fun RankTop3DramaClickListener(item: SearchRankResponse?): (DJXDrama) -> Unit = { djxDrama ->
        context?.let { c ->
            CSJPlayDetailActivity.launch(c, item?.videoDrama?.csjVideoId ?: 0L, 1, djxDrama.total * 5)
        }
    }

    /** Opens a ranked SDK drama found by DJX (the rank routes of CallbackDispatcher and SearchItemClickListener). */
    class DramaLoadedCallback(private val fragment: SearchContentFragment, private val item: SearchRankResponse) : (DJXDrama) -> Unit {
        /**
         * Builds the rank-top-three listener for the stored item and runs it at once with the
         * drama that was found.
         */
        override fun invoke(djxDrama: DJXDrama) = fragment.RankTop3DramaClickListener(item)(djxDrama)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // History is queried again only when the page becomes visible, so entries added while it
        // was hidden appear then.
        if (!hidden) {
            viewModel.queryAllHistory(!isSearching)
        }
    }

    fun addHistory(keyword: String){
        // 保存搜索记录
        val history = SearchHistory(keyword)
        // The database insert happens even for a keyword that is already listed; only the local
        // list skips duplicates.
        viewModel.addHistory(history)
        // 判断历史搜索中有无重复的关键词
        var state = true
        historyList.forEach {
            if (it.keyword == keyword) {
                state = false
            }
        }
        // 如果没有重复的关键词，则添加进去
        if (state) historyList.add(0, history)
        CommonUtils.logTagged("searchHistory", "addHistory size: ${historyList.size}")
        // 判断历史搜索数量是否大于15条
        if (historyList.size > 15) {
            val index = historyList.size -1
            CommonUtils.logTagged("searchHistory", "addHistory index: $index")
            CommonUtils.logTagged("searchHistory", "addHistory: ${historyList[index].keyword}")
            viewModel.deleteSearchHistory(historyList[index])
            historyList.removeAt(index)
        }
    }
}
