/*
 * Applies the result of a collect request to the fullscreen player. On success it reads a Pair
 * whose first element is the new collected flag, then updates the controller's icon and count and
 * shows a tip. It also posts a StateEvent and stores the flag in activity.collectState. Loading is
 * ignored, and a failure only dismisses the loading state and toasts the exception message.
 */
package com.talrivel.playlet.playdetail

import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.playlet.eventbus.StateEvent
import com.talrivel.playlet.utils.ToastUtils
import com.talrivel.playlet.widget.CollectionTipsView
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

/**
 * 收藏状态收集器 - 处理收藏接口返回结果
 */
class CollectStateCollector<T>(private val activity: PlayFullscreenActivity) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (value) {
            is Result.Loading -> {
            }
            is Result.Success<*> -> {
                activity.dismissLoading()
                // The Success payload must be an android.util.Pair whose first element is a
                // Boolean, because the casts here and below depend on it.
                val result = value.value as Pair<*, *>
                if (result.first as Boolean) {
                    activity.binding.videoController.setCollectState(true)
                    activity.collectCount++
                    activity.binding.videoController.setCollectCount(activity.collectCount)
                    CollectionTipsView.showCollectSuccess(activity.binding.fullscreenPlayCollectTips)
                } else {
                    activity.binding.videoController.setCollectState(false)
                    // This guard keeps the count from going below zero: an un-collect at 0 leaves
                    // it at 0 and does not refresh the shown count.
                    if (activity.collectCount > 0) {
                        activity.collectCount--
                        activity.binding.videoController.setCollectCount(activity.collectCount)
                    }
                    activity.binding.fullscreenPlayCollectTips.show("取消收藏", true)
                }
                // Tells other screens about the new state of the episode at position; type 1 is a
                // collect.
                EventBus.getDefault().post(
                    StateEvent(
                        result.first as Boolean,
                        activity.position,
                        1
                    )
                )
                activity.collectState = result.first as Boolean
            }
            is Result.Failure -> {
                activity.dismissLoading()
                ToastUtils.show(value.exception.message)
            }
        }
    }
}
