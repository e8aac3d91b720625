package com.talrivel.playlet.search.fragment

import android.view.View
import com.talrivel.playlet.RouteDispatcher
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.model.DJXDrama
import com.talrivel.core.base.BaseFragment
import com.talrivel.core.http.Result
import com.talrivel.playlet.choice.viewmodel.DramaList
import com.talrivel.playlet.databinding.FragmentSearchResultBinding
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import com.talrivel.playlet.search.adapter.ResultAdapter
import com.talrivel.playlet.search.viewmodel.SearchResultViewModel
import kotlinx.coroutines.launch

/**
 * Description:  搜索结果 Fragment
 */
class SearchResultFragment : BaseFragment<FragmentSearchResultBinding>(R.layout.fragment_search_result) {

    companion object {
        const val DEFAULT_INT = 0
        private const val RESULT_CLICK = 15
    }

    /**
     * Opens an SDK drama found by DJX at episode 1. The fourth argument is the drama's total
     * multiplied by 5; for example, a total of 20 passes 100.
     */
    class SearchDramaCallback(private val fragment: SearchResultFragment, private val item: DramaList) : (DJXDrama) -> Unit {
        override fun invoke(djxDrama: DJXDrama) {
            fragment.context?.let { CSJPlayDetailActivity.launch(it, item.csjVideoId, 1, djxDrama.total * 5) }
        }
    }

    /**
     * 搜索结果页面 ViewModel
     */
    val viewModel: SearchResultViewModel by viewModels()

    /**
     * 查询关键字
     */
    var keyword = ""

    /**
     * 查询页码
     */
    private var page = 1

    // 适配器
    private val adapter = ResultAdapter()

    override fun createBinding(view: View): FragmentSearchResultBinding = FragmentSearchResultBinding.bind(view)

    override fun initView() {
        // 关键字赋值
        arguments?.let {
            keyword = it.getString("KEYWORD", "")
        }
        // 下拉刷新控件
        binding.searchResultRefresh.run {
            setColorSchemeResources(R.color.color_main)
            // The refresh control is only used as a loading spinner; pull-to-refresh is disabled.
            isEnabled = false
        }
        // 初始化适配器
        binding.searchResultListview.adapter = adapter
        adapter.run {
            // 设置上拉加载监听
            setOnLoadMoreListener(
                {
                    // The page is incremented before the request, and the Failure branch takes it
                    // back.
                    page++
                    viewModel.search(page, keyword)
                },
                binding.searchResultListview
            )
            // 设置 item 点击监听
            // The dispatcher's search-result route records the keyword and opens the drama.
            setOnItemClickListener(RouteDispatcher(RESULT_CLICK, this@SearchResultFragment))
        }

        // Collection is tied to the view lifecycle, so binding is never touched after the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // 监听搜索结果变化
            launch {
                viewModel.resultStateFlow.collect { result ->
                    when (result) {
                        is Result.Loading -> {
                            // 显示加载动画
                            binding.searchResultRefresh.isRefreshing = true
                        }
                        is Result.Success -> {
                            // 隐藏加载动画
                            binding.searchResultRefresh.isRefreshing = false
                            // 设置结果标题
                            binding.searchResultKeyword.text = getString(R.string.search_keyword, keyword, result.value.total)
                            // 数据赋值
                            adapter.run {
                                // The adapter gets the keyword each time results arrive, so it
                                // always uses the keyword of the latest search.
                                this.keyword = this@SearchResultFragment.keyword
                                // Only page 1 replaces the list; any later page is appended.
                                // searchKeyword resets page, so a new keyword replaces the old results.
                                if (page == 1) {
                                    //  setNewData  替换
                                    setNewData(result.value.list)
                                } else {
                                    // addData 追加
                                    addData(result.value.list)
                                }
                                // loadMoreComplete leaves load-more armed for the next page;
                                // loadMoreEnd stops further load-more calls once hasNextPage is
                                // false.
                                if (result.value.hasNextPage) {
                                    loadMoreComplete()
                                } else {
                                    loadMoreEnd()
                                }
                                setEmptyView(R.layout.layout_list_empty, binding.searchResultListview)
                            }
                        }
                        is Result.Failure -> {
                            // 隐藏加载动画
                            binding.searchResultRefresh.isRefreshing = false
                            adapter.loadMoreFail()
                            // Undoes the increment made when load-more fired, so the next
                            // load-more asks for the same page again. If the first page fails,
                            // page drops to 0, and the next load-more then requests page 1, which
                            // replaces the list.
                            page--
                        }
                    }
                }
            }
            // 监听加载状态
            launch {
                viewModel.loadingStateFlow.collect { result ->
                    when (result) {
                        is Result.Loading -> {}
                        is Result.Success -> {}
                        is Result.Failure -> {}
                    }
                }
            }
        }
        searchKeyword(keyword)
    }

    /**
     * 查询数据
     */
    fun searchKeyword(keyword: String) {
        this.keyword = keyword
        page = 1
        viewModel.run {
            // 取消上一个请求
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                saveSearch(keyword)
            }
        }
        viewModel.search(page, keyword)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Clears the list while the fragment is hidden and shows the icon-less empty layout,
            // so old results are not visible when it is shown again.
            adapter.setNewData(null)
            adapter.setEmptyView(R.layout.layout_list_empty_no_icon, binding.searchResultListview)
        }
    }

}
