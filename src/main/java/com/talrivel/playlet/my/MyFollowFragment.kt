/*
 * Shows a paged list with pull-to-refresh and load-more. The `page` field links the two halves of
 * the screen. Requests go through the view model. Results come back on its `collectListAlias`
 * flow, and the handler reads `page` to decide whether to replace or append the list. Refresh
 * resets `page` to 1, and load-more increments it before requesting.
 */
package com.talrivel.playlet.my

import android.view.View
import androidx.fragment.app.viewModels
import com.talrivel.playlet.CallbackDispatcher
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseFragment
import com.talrivel.core.http.Result
import com.talrivel.playlet.databinding.FragmentMyFollowBinding
import com.talrivel.playlet.my.adapter.MyFollowAdapter
import com.talrivel.playlet.my.viewmodel.MyViewModel
import kotlinx.coroutines.launch

class MyFollowFragment : BaseFragment<FragmentMyFollowBinding>(R.layout.fragment_my_follow) {

    val viewModel: MyViewModel by viewModels()
    val adapter = MyFollowAdapter()
    /**
     * The page most recently requested. The result handler compares it with 1 to choose between
     * replacing and appending.
     */
    var page = 1

    override fun createBinding(view: View): FragmentMyFollowBinding {
        return FragmentMyFollowBinding.bind(view)
    }

    override fun initView() {
        binding.contentRefreshLayout.setColorSchemeResources(R.color.color_main)
        binding.followListview.adapter = adapter
        binding.contentRefreshLayout.setOnRefreshListener {
            page = 1
            getFollowList(page)
        }
        // The pre-increment asks for the following page, so with `page` at 2 the request is for
        // page 3.
        adapter.setOnLoadMoreListener(
            { getFollowList(++page) },
            binding.followListview
        )

        adapter.setOnItemClickListener(CallbackDispatcher(9, this))

        // Collection is scoped to the view lifecycle, so it stops when the fragment's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.collectListAlias.collect {
                when (it) {
                    is Result.Loading -> binding.contentRefreshLayout.isRefreshing = true
                    is Result.Failure -> {
                        binding.contentRefreshLayout.isRefreshing = false
                        adapter.loadMoreFail()
                        // Undoes the increment, so after page 3 fails `page` returns to 2 and the
                        // next load-more asks for page 3 again.
                        page--
                        adapter.setEmptyView(R.layout.layout_list_empty, binding.followListview)
                    }
                    is Result.Success -> {
                        binding.contentRefreshLayout.isRefreshing = false
                        // Page 1 means a first load or a refresh, so the list is replaced; any
                        // later page is appended.
                        if (page == 1) adapter.setNewData(it.value.list)
                        else adapter.addData(it.value.list)

                        // `loadMoreComplete` keeps paging available, while `loadMoreEnd` stops
                        // further load-more calls.
                        if (it.value.hasNextPage) adapter.loadMoreComplete()
                        else adapter.loadMoreEnd()

                        adapter.setEmptyView(R.layout.layout_list_empty, binding.followListview)
                    }
                }
            }
        }

        // The first request is sent after the collector has been launched.
        getFollowList(page)

    }

    private fun getFollowList(pageIndex: Int) {
        viewModel.loadCollectList(pageIndex)
    }
}
