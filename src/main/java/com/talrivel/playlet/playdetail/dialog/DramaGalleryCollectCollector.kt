/*
 * Applies a collect or uncollect result to the drama gallery dialog. Loading is ignored, success
 * updates the collect label, icon, toast and isAscending, and failure toasts the exception
 * message; both finished cases first hide the dialog's loading indicator.
 */
package com.talrivel.playlet.playdetail.dialog

import android.util.Pair
import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.playlet.databinding.DialogCsjDramaGalleryBinding
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

class DramaGalleryCollectCollector<T>(private val dialog: CSJDramaGalleryDialog) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as Result<*>).let { result ->
            when (result) {
                is Result.Loading -> {}
                is Result.Success -> dialog.apply {
                    dismissLoading()
                    // The success value must be an android.util.Pair whose first element is the
                    // Boolean collect state; any other shape throws ClassCastException here or on
                    // the casts below.
                    val pair = result.value as Pair<*, *>
                    if (pair.first as Boolean) {
                        (binding!! as DialogCsjDramaGalleryBinding).tvCollect.text = "已收藏"
                        (binding!! as DialogCsjDramaGalleryBinding).ivCollect.setImageResource(
                            R.drawable.icon_detail_collected
                        )
                        ToastUtils.showToast("收藏成功")
                    } else {
                        (binding!! as DialogCsjDramaGalleryBinding).tvCollect.text = "收藏此剧"
                        (binding!! as DialogCsjDramaGalleryBinding).ivCollect.setImageResource(
                            R.drawable.icon_drama_dialog_star
                        )
                        ToastUtils.showToast("取消收藏")
                    }
                    // isAscending gets the same Boolean that chose the branch above, keeping the
                    // field in step with the label.
                    isAscending = pair.first as Boolean
                }

                is Result.Failure -> dialog.apply {
                    dismissLoading()
                    // The message may be null and is passed to showToast as is.
                    ToastUtils.showToast(result.exception.message)
                }
            }
        }

    }
}
