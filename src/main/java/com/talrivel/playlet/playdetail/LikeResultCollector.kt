/*
 * Applies the result of a like toggle to one episode. A successful pair gives the new liked flag
 * and the adapter index. The code swaps the like icon, adjusts that episode's like count,
 * refreshes the count text, shows a toast and then stores likeState. Failures dismiss loading and
 * toast the exception message, and Loading emissions do nothing.
 */
package com.talrivel.playlet.playdetail

import android.util.Pair
import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 点赞操作结果收集：只更新对应集的点赞状态。
 */
class LikeResultCollector(
    private val activity: PlayDetailActivity,
) : FlowCollector<Result<Pair<Boolean, Int>>> {

    override suspend fun emit(value: Result<Pair<Boolean, Int>>) {
        when (value) {
            is Result.Loading -> Unit

            is Result.Success -> {
                activity.dismissLoading()
                val isLiked = value.value.first
                val index = value.value.second

                if (isLiked) {
                    activity.likeIcon?.setImageResource(R.drawable.icon_liked)
                    activity.adapter.data[index].likeNum += 1
                } else {
                    // Unliking never takes likeNum below 0, so a count of 0 stays 0.
                    if (activity.adapter.data[index].likeNum > 0) {
                        activity.adapter.data[index].likeNum -= 1
                    }
                    activity.likeIcon?.setImageResource(R.drawable.icon_like)
                }
                // The text is read back after the change, so 9 likes become 10 on a like before
                // formatting.
                activity.likeCountView?.text = CommonUtils.formatCount(activity.adapter.data[index].likeNum)
                if (isLiked) {
                    ToastUtils.show("点赞成功")
                } else {
                    ToastUtils.show("取消点赞")
                }
                // likeState is set last, from the same isLiked flag used for the icon and toast.
                activity.adapter.data[index].likeState = isLiked
            }

            is Result.Failure -> {
                activity.dismissLoading()
                ToastUtils.show(value.exception.message)
            }
        }
    }
}
