/*
 * Shows the recommendations from a paired result on the detail screen and moves recommendPage
 * forward.
 */
package com.talrivel.playlet.dramadetail

import android.util.Pair
import android.view.View
import com.talrivel.core.http.Result
import com.talrivel.playlet.dramadetail.model.DramaRecommend
import kotlinx.coroutines.flow.FlowCollector

/**
 * 推荐请求结果
 */
class RecommendResultCollector(private val activity: DramaDetailActivity) : FlowCollector<Result<*>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Result<*>) {
        when (value) {
            is Result.Loading -> {}
            is Result.Success -> {
                activity.dismissLoading()
                // The adapter data is replaced, not appended, so each success shows only the
                // latest page. The area is hidden when that page is empty.
                activity.recommendAdapter.setNewData((value.value as Pair<DramaRecommend, *>).first.list)
                val pair = value.value as Pair<DramaRecommend, *>
                activity.binding.dramaDetailRecommendArea.visibility = if (pair.first.list.isNotEmpty()) View.VISIBLE else View.GONE
                // recommendPage goes up while another page exists and goes back to 1 on the last
                // page.
                if (pair.first.hasNextPage) {
                    activity.recommendPage++
                } else {
                    activity.recommendPage = 1
                }
            }
            is Result.Failure -> {
                activity.dismissLoading()
            }
        }
    }
}
