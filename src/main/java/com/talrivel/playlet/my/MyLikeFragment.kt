/*
 * Shows the user's liked items in a paged list with pull-to-refresh and load-more. The fragment
 * owns the page counter. Both listeners set it before calling loadLikeList, and LikeListCollector
 * reads it and rolls it back when results arrive.
 */
package com.talrivel.playlet.my

import android.view.View
import com.talrivel.playlet.RouteDispatcher
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseFragment
import com.talrivel.playlet.databinding.FragmentMyLikeBinding
import com.talrivel.playlet.my.adapter.MyLikeAdapter
import com.talrivel.playlet.my.model.LikeList
import com.talrivel.playlet.my.viewmodel.MyViewModel
import kotlinx.coroutines.launch

class MyLikeFragment : BaseFragment<FragmentMyLikeBinding>(R.layout.fragment_my_like) {

    val viewModel: MyViewModel by viewModels()
    val adapter = MyLikeAdapter()
    /**
     * Next page to request. Pages count from 1 because DEFAULT_INDEX is 0.
     */
    var page = DEFAULT_INDEX + 1

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun createBinding(view: View): FragmentMyLikeBinding {
        return FragmentMyLikeBinding.bind(view)
    }

    override fun initView() {
        binding.contentRefreshLayout.setColorSchemeResources(R.color.color_main)
        binding.likeListview.adapter = adapter
        binding.contentRefreshLayout.setOnRefreshListener {
            // Resetting to page 1 makes the collector replace the list instead of appending to it.
            page = DEFAULT_INDEX + 1
            viewModel.loadLikeList(page)
        }
        adapter.setOnLoadMoreListener({
            page++
            viewModel.loadLikeList(page)
        }, binding.likeListview)
        adapter.setOnItemClickListener(RouteDispatcher(10, this))
        // Collecting in the view lifecycle's scope stops collection when the view is destroyed.
        // This keeps LikeListCollector's binding access within the view's lifetime.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.likeListAlias.collect(LikeListCollector(this@MyLikeFragment))
        }
        // Initial request for page 1.
        viewModel.loadLikeList(page)
    }

}
