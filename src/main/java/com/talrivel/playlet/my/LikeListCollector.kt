/*
 * Applies each Result from the like-list flow to the owning fragment's refresh spinner and list
 * adapter. Loading shows the spinner. Success replaces or appends rows depending on the fragment's
 * page and tells the adapter whether more pages exist. Failure marks the load-more as failed and
 * rolls page back.
 */
package com.talrivel.playlet.my

import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.playlet.my.model.LikeList
import kotlinx.coroutines.flow.FlowCollector

/**
 * Uses the fragment's binding, so it must only receive values while the fragment's view exists.
 */
class LikeListCollector(private val fragment: MyLikeFragment) : FlowCollector<Result<LikeList>> {
    override suspend fun emit(value: Result<LikeList>) {
        fragment.apply {
            when (value) {
                is Result.Loading -> {
                    binding.contentRefreshLayout.isRefreshing = true
                }
                is Result.Success -> {
                    binding.contentRefreshLayout.isRefreshing = false
                    adapter.apply {
                        // page starts at DEFAULT_INDEX + 1, which is 1, and refresh resets it
                        // there. So a result read while page is 1 replaces the list, and any later
                        // page is appended.
                        if (page == MyLikeFragment.DEFAULT_INDEX + 1) {
                            setNewData(value.value.list)
                        } else {
                            addData(value.value.list)
                        }
                        // When hasNextPage is false, loadMoreEnd stops the adapter from asking for
                        // further pages.
                        if (value.value.hasNextPage) {
                            loadMoreComplete()
                        } else {
                            loadMoreEnd()
                        }
                        setEmptyView(
                            R.layout.layout_list_empty,
                            binding.likeListview
                        )
                    }
                }
                is Result.Failure -> {
                    binding.contentRefreshLayout.isRefreshing = false
                    adapter.apply {
                        loadMoreFail()
                        // Undoes the page++ done by the load-more listener, so the next load-more
                        // asks for the same page again.
                        page--
                        setEmptyView(
                            R.layout.layout_list_empty,
                            binding.likeListview
                        )
                    }
                }
            }
        }
    }

}
