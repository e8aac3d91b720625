/*
 * Applies the result of a like toggle on the fullscreen player, where the first value of the pair
 * is the new like state. On success it hides loading, updates the controller's like state, and
 * raises or lowers the locally kept count. It shows a toast, posts a StateEvent with the episode
 * position and stores the state on the activity. On failure it hides loading and toasts the
 * exception message.
 */
package com.talrivel.playlet.playdetail

import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.playlet.eventbus.StateEvent
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class PlayFullscreenLikeStateCollector(
    private val activity: PlayFullscreenActivity
) : FlowCollector<Result<Pair<Boolean, Int>>> {

    override suspend fun emit(result: Result<Pair<Boolean, Int>>) {
        val a = activity
        when (result) {
            is Result.Loading -> Unit
            is Result.Success -> {
                a.dismissLoading()
                if (result.value.first) {
                    a.binding.videoController.setLikeState(true)
                    // The like count shown is kept locally instead of reloaded from the
                    // server.
                    a.likeCount++
                    a.binding.videoController.setLikeCount(a.likeCount)
                    ToastUtils.show("点赞成功")
                } else {
                    a.binding.videoController.setLikeState(false)
                    // The count is lowered only while it is above zero, so at 0 neither the count
                    // nor the displayed number changes.
                    if (a.likeCount > 0) {
                        a.likeCount--
                        a.binding.videoController.setLikeCount(a.likeCount)
                    }
                    ToastUtils.show("取消点赞")
                }
                // The event is posted for both like and unlike, with the activity's position and a
                // fixed 0.
                EventBus.getDefault().post(StateEvent(result.value.first, a.position, 0))
                // The activity keeps the new like state, as the episode collector seeds it.
                a.likeState = result.value.first
            }
            is Result.Failure -> {
                a.dismissLoading()
                ToastUtils.show(result.exception.message)
            }
        }
    }
}
