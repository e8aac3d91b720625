/*
 * Applies the result of a collect toggle to one episode. Each successful pair carries the new
 * collected flag and the adapter index it refers to. From these the code swaps the star icon,
 * adjusts that episode's collect count, refreshes the count text, shows a tip and finally stores
 * collectState. Failures dismiss loading and show a failure tip, and Loading emissions are
 * ignored.
 */
package com.talrivel.playlet.playdetail

import android.util.Pair
import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.widget.CollectionTipsView
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收藏操作结果收集：只更新对应集的收藏状态。
 */
class CollectResultCollector(
    private val activity: PlayDetailActivity,
) : FlowCollector<Result<Pair<Boolean, Int>>> {

    override suspend fun emit(value: Result<Pair<Boolean, Int>>) {
        when (value) {
            is Result.Loading -> Unit

            is Result.Success -> {
                // Loading is dismissed on Success and Failure only, because the Loading branch
                // does nothing.
                activity.dismissLoading()
                val isStared = value.value.first
                val index = value.value.second

                if (isStared) {
                    activity.starIcon?.setImageResource(R.drawable.icon_stared)
                    activity.adapter.data[index].collectNum += 1
                } else {
                    activity.starIcon?.setImageResource(R.drawable.icon_star)
                    // The count only drops while it is positive, so un-collecting at 0 leaves it
                    // at 0 instead of -1.
                    if (activity.adapter.data[index].collectNum > 0) {
                        activity.adapter.data[index].collectNum -= 1
                    }
                }
                // The text is read back after the change, so a count of 9 is formatted as 10 after
                // a collect.
                activity.starCountView?.text = CommonUtils.formatCount(activity.adapter.data[index].collectNum)

                // 根据新状态显示不同提示
                if (isStared) {
                    CollectionTipsView.showCollectSuccess(activity.binding.playDetailCollectionTips)
                } else {
                    activity.binding.playDetailCollectionTips.show("取消收藏", true)
                }
                // collectState is written last, from the same flag that picked the icon and tip.
                activity.adapter.data[index].collectState = isStared
            }

            is Result.Failure -> {
                activity.dismissLoading()
                activity.binding.playDetailCollectionTips.show("收藏失败", true)
            }
        }
    }
}
