/*
 * Applies the outcome of a collect or uncollect request to OptimalSelectionFragment's recommend
 * list. A Success carries the new collect state in first and the adapter position in second, and
 * it updates the icon, the stored and shown count, and the tip view, and finally sets
 * collectState. A Failure only clears loading and shows a tip, leaving the item untouched.
 */
package com.talrivel.playlet.home.fragment

import android.util.Pair
import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.widget.CollectionTipsView
import kotlinx.coroutines.flow.FlowCollector

class CollectFlowCollector(private val fragment: OptimalSelectionFragment) :
    FlowCollector<Result<Pair<Boolean, Int>>> {

    override suspend fun emit(result: Result<Pair<Boolean, Int>>) {
        when (result) {
            is Result.Success -> {
                fragment.dismissLoading()
                if (result.value.first) {
                    fragment.collectIcon?.setImageResource(R.drawable.icon_stared)
                    // collectNum is changed in place, so later rebinds of this row show the new
                    // count.
                    fragment.adapter.data[result.value.second].collectNum =
                        (fragment.adapter.data[result.value.second].collectNum) + 1
                    fragment.collectCountText?.text =
                        CommonUtils.formatCount(fragment.adapter.data[result.value.second].collectNum)
                    CollectionTipsView.showCollectSuccess(fragment.binding.recommendCollectionTips)
                } else {
                    fragment.collectIcon?.setImageResource(R.drawable.icon_star)
                    // The count never drops below zero: a row showing 0 stays at 0 after an
                    // uncollect.
                    if (fragment.adapter.data[result.value.second].collectNum > 0) {
                        fragment.adapter.data[result.value.second].collectNum =
                            (fragment.adapter.data[result.value.second].collectNum) - 1
                    }
                    fragment.collectCountText?.text =
                        CommonUtils.formatCount(fragment.adapter.data[result.value.second].collectNum)
                    fragment.binding.recommendCollectionTips.show("取消收藏", true)
                }

                // collectState is written for both outcomes, so the next bind draws icon_stared or
                // icon_star to match.
                fragment.adapter.data[result.value.second].collectState = result.value.first
            }

            is Result.Loading -> {
                // 可以显示加载状态
            }

            is Result.Failure -> {
                fragment.dismissLoading()
                fragment.binding.recommendCollectionTips.show("收藏失败", true)
            }

            else -> {}
        }
    }
}
