/*
 * Applies the outcome of a like or unlike request to OptimalSelectionFragment's recommend list. A
 * Success carries the new like state in first and the adapter position in second, and it updates
 * the icon, the stored and shown likeNum, and shows a toast, and finally sets likeState. Unlike
 * CollectFlowCollector, it reports through toasts.
 */
package com.talrivel.playlet.home.fragment

import android.util.Pair
import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

class LikeFlowCollector(private val fragment: OptimalSelectionFragment) :
    FlowCollector<Result<Pair<Boolean, Int>>> {

    override suspend fun emit(result: Result<Pair<Boolean, Int>>) {
        when (result) {
            is Result.Success -> {
                fragment.dismissLoading()
                if (result.value.first) {
                    // likeIcon and likeCountText must belong to the row at result.value.second.
                    fragment.likeIcon?.setImageResource(R.drawable.icon_liked)
                    fragment.adapter.data[result.value.second].likeNum =
                        (fragment.adapter.data[result.value.second].likeNum) + 1
                    fragment.likeCountText?.text =
                        CommonUtils.formatCount(fragment.adapter.data[result.value.second].likeNum)
                    ToastUtils.show("点赞成功")
                } else {
                    // likeNum is floored at zero, so an unlike on a row showing 0 leaves it at 0.
                    if (fragment.adapter.data[result.value.second].likeNum > 0) {
                        fragment.adapter.data[result.value.second].likeNum =
                            (fragment.adapter.data[result.value.second].likeNum) - 1
                    }
                    fragment.likeIcon?.setImageResource(R.drawable.icon_like)
                    fragment.likeCountText?.text =
                        CommonUtils.formatCount(fragment.adapter.data[result.value.second].likeNum)
                    ToastUtils.show("取消点赞")
                }

                // likeState is stored for both outcomes, so a rebind picks icon_liked or icon_like
                // to match.
                fragment.adapter.data[result.value.second].likeState = result.value.first
            }

            is Result.Loading -> {
                // 可以显示加载状态
            }

            is Result.Failure -> {
                fragment.dismissLoading()
                // A Failure toasts the exception message and leaves the item unchanged.
                ToastUtils.show(result.exception.message)
            }

            else -> {}
        }
    }
}
