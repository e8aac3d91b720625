package com.talrivel.playlet.search.fragment

import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.model.DJXDrama
import com.google.android.flexbox.FlexboxLayoutManager
import com.talrivel.core.base.BaseFragment
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.core.utils.GirdItemDecoration
import com.talrivel.playlet.databinding.FragmentSearchContentBinding
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import com.talrivel.playlet.search.adapter.HistoryAdapter
import com.talrivel.playlet.search.adapter.RankAdapter
import com.talrivel.playlet.search.adapter.RankTop3Adapter
import com.talrivel.playlet.search.adapter.RecommendAdapter
import com.talrivel.playlet.search.viewmodel.SearchContentViewModel
import com.talrivel.playlet.search.viewmodel.SearchDramaItem
import kotlinx.coroutines.launch

class SearchContentFragment : BaseFragment<FragmentSearchContentBinding>(R.layout.fragment_search_content) {

    private val viewModel: SearchContentViewModel by viewModels()
    private var isSearching = false

    private val historyAdapter = HistoryAdapter()
    private val recommendAdapter = RecommendAdapter()
    private val rankTop3Adapter = RankTop3Adapter()
    private val rankAdapter = RankAdapter()

    private var pageIndex = 1
    private val historyList = mutableListOf<SearchHistory>()

    companion object

    override fun initBinding(view: View): FragmentSearchContentBinding = FragmentSearchContentBinding.bind(view)

    override fun onReload() {
        viewModel.load(pageIndex)
    }

    override fun initView() {
        //历史标签
        val mFlexboxLayoutManager = FlexboxLayoutManager(context).apply {
            // If d is not already 0, it is reset and a layout is requested so the change takes
            // effect.
            t(0)
            if (d != 0) {
                d = 0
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

        binding.searchContentRecommendRefresh.setOnClickListener { }
        historyAdapter.setOnItemClickListener { _, _, position ->
            CommonUtils.logTagged("searchHistory","historyList Top1: ${historyList[0].keyword}, text: ${historyList[position].keyword}")
        }
        recommendAdapter.setOnItemClickListener { _, _, _ -> }
        binding.searchContentHistoryDelete.setOnClickListener { clearHistoryAction() }
        binding.searchContentHistoryMore.setOnClickListener { }
        rankTop3Adapter.setOnItemClickListener { _, _, _ -> }
        rankAdapter.setOnItemClickListener { _, _, _ -> }

        lifecycleScope.launch {
            launch {
                viewModel.historyStateFlow.collect {
                    when (it) {
                        is Result.Loading -> {
                        }
                        is Result.Success -> {
                            // historyList mirrors the adapter data so that addHistory can check
                            // for duplicates and trim without reading from the adapter.
                            historyList.clear()
                            historyList.addAll(it.value.first)
                            historyAdapter.setNewData(it.value.first)
                            if (historyList.isNotEmpty()) {
                                binding.searchContentHistoryArea.visibility = View.VISIBLE
                            } else {
                                binding.searchContentHistoryArea.visibility = View.GONE
                            }
                            // The listener removes itself on its first call, so each history
                            // emission measures the list height once; a new listener is added per
                            // emission.
                            binding.searchContentHistoryListview.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    binding.searchContentHistoryListview.viewTreeObserver.removeOnGlobalLayoutListener(this)

                                    // The threshold is twice 105dp, converted with the activity's
                                    // density; only a list taller than that gets the layout
                                    // manager reassigned, which forces it to lay out again.
                                    if (binding.searchContentHistoryListview.height > 2 * CommonUtils.dpToPx(105F, requireActivity())) {
                                        binding.searchContentHistoryListview.layoutManager = mFlexboxLayoutManager
                                    }
                                }
                            })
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
                            // pageIndex moves to the next page only while the server reports more
                            // pages, and wraps back to 1 after the last page, so the next load
                            // starts from the beginning.
                            if (it.value.first.hasNextPage) pageIndex++ else pageIndex = 1
                            recommendAdapter.setNewData(it.value.first.list)
                            // The first three rank entries go to the top-3 grid and the rest to
                            // the plain list; with three or fewer, all go to the top-3 grid and
                            // the plain list keeps its previous data.
                            if (it.value.second.size > 3) {
                                rankTop3Adapter.setNewData(it.value.second.subList(0, 3))
                                val rankList = it.value.second.subList(3, it.value.second.size)
                                rankAdapter.setNewData(rankList)
                            } else {
                                rankTop3Adapter.setNewData(it.value.second)
                            }
                        }
                        is Result.Failure -> {
                            pageState?.d(0, it.exception.message.toString())
                        }
                    }
                }
            }

            launch {
                viewModel.loadingStateFlow.collect {
                    when (it) {
                        is Result.Loading -> {}
                        is Result.Success -> {
                            // This uses the same paging rule as the main data flow, so both flows
                            // advance or reset the shared pageIndex.
                            if (it.value.hasNextPage) pageIndex++ else pageIndex = 1
                            recommendAdapter.setNewData(it.value.list)
                        }
                        is Result.Failure -> {}
                    }
                }
            }
        }
    }

    override val pageStateView: View
        get() = binding.searchContentState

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

    /**
     * The drama id falls back to 0 when item or its drama is null; the last argument is the
     * drama's total multiplied by 5.
     */
    private fun RecommendDramaClickListener(item: SearchDramaItem?): (DJXDrama) -> Unit = { djxDrama ->
        context?.let { c ->
            CSJPlayDetailActivity.launch(c, item?.drama?.id ?: 0L, 1, djxDrama.total * 5)
        }
    }

    private fun RankTop3DramaClickListener(item: SearchDramaItem?): (DJXDrama) -> Unit = { djxDrama ->
        context?.let { c ->
            CSJPlayDetailActivity.launch(c, item?.drama?.id ?: 0L, 1, djxDrama.total * 5)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // When the fragment becomes visible again, history is queried; the flag passed is the
            // inverse of isSearching.
            viewModel.queryAllHistory(!isSearching)
        }
    }

    /**
     * The record is always passed to the view model; the local list only gets it, at the front,
     * when no entry has the same keyword.
     */
    fun addHistory(keyword: String){
        // 保存搜索记录
        val history = SearchHistory(keyword)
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
