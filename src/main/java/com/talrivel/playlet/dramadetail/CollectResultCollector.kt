/*
 * Collects the results of the favorite toggle request for the detail screen. Loading emissions are
 * ignored. A success carries a Boolean that sets the icon, the label and the activity's
 * collectState. A failure hides the loading dialog and toasts the exception message.
 */
package com.talrivel.playlet.dramadetail

import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收藏请求结果
 */
class CollectResultCollector(private val activity: DramaDetailActivity) : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        when (value) {
            is Result.Loading -> {}
            is Result.Success -> {
                activity.dismissLoading()
                // The Boolean is the new favorite state: true shows the collected icon and "已收藏",
                // false shows the uncollected icon and "收藏此剧".
                if (value.value as Boolean) {
                    ToastUtils.showToast("收藏成功")
                    activity.binding.dramaDetailCollectIcon.setImageResource(R.drawable.icon_detail_collected)
                    activity.binding.dramaDetailCollectText.text = "已收藏"
                } else {
                    ToastUtils.showToast("取消收藏")
                    activity.binding.dramaDetailCollectIcon.setImageResource(R.drawable.icon_detail_collect)
                    activity.binding.dramaDetailCollectText.text = "收藏此剧"
                }
                // collectState is stored after the views change, so the activity keeps the state
                // the screen now shows.
                activity.collectState = value.value as Boolean
            }
            is Result.Failure -> {
                activity.dismissLoading()
                ToastUtils.showToast(value.exception.message)
            }
        }
    }
}
