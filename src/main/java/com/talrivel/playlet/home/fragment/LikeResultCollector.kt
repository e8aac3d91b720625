/*
 * Handles like results the same way as the collect path, but without a loading indicator. Each
 * emission is cast to Result and Loading is ignored. Failure shows the exception message as a
 * toast. Success reads the new liked flag from the Pair's first element, then updates the like
 * icon, stateHolder.likeNum, the count text and a toast.
 */
package com.talrivel.playlet.home.fragment

import android.util.Pair
import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

class LikeResultCollector<T>(private val fragment: RecommendFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (val result = value as Result<*>) {
            is Result.Loading -> {
            }

            is Result.Failure -> {
                ToastUtils.show(result.exception.message)
            }

            is Result.Success -> {
                val dramaStats = fragment.stateHolder ?: return

                val pair = result.value as Pair<Boolean, *>
                val isLiked: Boolean = pair.first

                if (isLiked) {
                    fragment.likeIcon?.setImageResource(R.drawable.icon_liked)
                    dramaStats.likeNum = (dramaStats.likeNum ?: 0) + 1
                    fragment.likeCountView?.text = CommonUtils.formatCount(dramaStats.likeNum ?: 0)
                    ToastUtils.show("点赞成功")
                } else {
                    // The count is only lowered when positive, so a null likeNum shows as 0 after
                    // unliking.
                    if ((dramaStats.likeNum ?: 0) > 0) {
                        dramaStats.likeNum = (dramaStats.likeNum ?: 0) - 1
                    }
                    fragment.likeIcon?.setImageResource(R.drawable.icon_like)
                    fragment.likeCountView?.text = CommonUtils.formatCount(dramaStats.likeNum ?: 0)
                    ToastUtils.show("取消点赞")
                }
                dramaStats.likeState = pair.first
            }
        }
    }
}
