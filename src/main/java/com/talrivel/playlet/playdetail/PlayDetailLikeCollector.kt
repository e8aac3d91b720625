/*
 * Applies like and unlike results to the detail screen: it swaps the like icon, adjusts the stored
 * like count, shows a toast, saves the new state on dramaStats and, when extra params exist, posts
 * a CSJStateEvent. Failures only show the error message in a toast; loading does nothing.
 */
package com.talrivel.playlet.playdetail

import android.util.Pair
import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.eventbus.CSJStateEvent
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

/**
 * 点赞状态收集器
 */
class PlayDetailLikeCollector<T>(private val activity: CSJPlayDetailActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = value as Result<*>

        when (result) {
            is Result.Loading -> {
            }
            is Result.Failure -> {
                ToastUtils.showToast(result.exception.message)
            }
            is Result.Success -> {
                // Nothing changes until the detail stats have arrived and set dramaStats.
                if (activity.dramaStats == null) return
                activity.dramaStats?.let {
                    // result.value must be a Pair whose first item is the new like state as a
                    // Boolean.
                    val likeState = result.value as Pair<*, *>
                    if (likeState.first as Boolean) {
                        activity.likeIcon?.setImageResource(R.drawable.icon_liked)
                        // For likeNum 5 a like makes it 6; a null count is treated as 0, giving 1.
                        it.likeNum = (it.likeNum ?: 0) + 1
                        activity.likeCountView?.text = CommonUtils.formatCount(it.likeNum ?: 0)
                        ToastUtils.showToast("点赞成功")
                    } else {
                        // The count never drops below zero: 0 stays 0, and a null count stays null
                        // and shows as 0.
                        if (it.likeNum != null && it.likeNum!! > 0) {
                            it.likeNum = it.likeNum?.minus(1)
                        }
                        activity.likeIcon?.setImageResource(R.drawable.icon_like)
                        activity.likeCountView?.text = CommonUtils.formatCount(it.likeNum ?: 0)
                        ToastUtils.showToast("取消点赞")
                    }
                    val result2 = result.value as Pair<*, *>
                    // The event below carries the same state; params index must hold integer text,
                    // or toInt throws.
                    it.likeState = result2.first as Boolean?
                    
                    activity.extraParams?.let { params ->
                        EventBus.getDefault().post(
                            CSJStateEvent(
                                params["index"].toString().toInt(),
                                0,
                                result2.first as Boolean,
                                params["drama_id"].toString()
                            )
                        )
                    }
                }
            }
        }
    }
}
