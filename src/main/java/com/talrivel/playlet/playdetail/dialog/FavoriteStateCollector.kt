/*
 * Shows the outcome of a collect or uncollect request on the episode dialog. Success closes the
 * loading indicator, sets the label, icon and collect flag from the pair's boolean, and shows a
 * toast that matches the new state. Failure closes the indicator and toasts the exception message.
 * Loading results are ignored.
 */
package com.talrivel.playlet.playdetail.dialog

import android.util.Pair
import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

//收藏按钮状态
class FavoriteStateCollector(private val dialog: EpisodeDialog) :
    FlowCollector<Result<Pair<Boolean, String>>> {
    override suspend fun emit(value: Result<Pair<Boolean, String>>) {
        when (value) {
            is Result.Loading -> {}
            is Result.Success -> {
                dialog.run {
                    // The indicator is closed on both success and failure, so it never stays open
                    // after a reply.
                    dismissLoading()
                    // first is the new collected state. second is never read here.
                    if (value.value.first) {
                        binding!!.tvCollect.text="已收藏"
                        binding!!.ivCollect.setImageResource(R.drawable.icon_detail_collected)
                        ToastUtils.show("收藏成功")
                    } else {
                        binding!!.tvCollect.text="收藏此剧"
                        binding!!.ivCollect.setImageResource(R.drawable.icon_drama_dialog_star)
                        ToastUtils.show("取消收藏")
                    }
                    // isCollected mirrors the collected flag, so it stays in step with the
                    // button text and icon.
                    isCollected = value.value.first
                }
            }
            is Result.Failure -> {
                dialog.run {
                    dismissLoading()
                    ToastUtils.show(value.exception.message)
                }
            }
        }
    }
}
