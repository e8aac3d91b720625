/*
 * Consumes the results of a collect or uncollect request for RecommendFragment and casts each
 * emitted value to Result. Loading is ignored. Failure hides the loading indicator and shows a
 * failure tip. Success takes the new collected flag from the first element of a Pair, then updates
 * the star icon, stateHolder.collectNum, the count text and the tips view.
 */
package com.talrivel.playlet.home.fragment

import android.util.Pair
import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.widget.CollectionTipsView
import kotlinx.coroutines.flow.FlowCollector

class CollectResultCollector<T>(private val fragment: RecommendFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (val result = value as Result<*>) {
            is Result.Loading -> {
            }

            is Result.Failure -> {
                fragment.dismissLoading()
                fragment.binding.recommendCollectionTips.show("收藏失败", true)
            }

            is Result.Success -> {
                fragment.dismissLoading()
                // Without a stats holder there is nothing to adjust, so the success is dropped
                // once the loading indicator is gone.
                val dramaStats = fragment.stateHolder ?: return

                val pair = result.value as Pair<Boolean, *>
                val isCollected: Boolean = pair.first

                if (isCollected) {
                    fragment.starIcon?.setImageResource(R.drawable.icon_stared)
                    dramaStats.collectNum = (dramaStats.collectNum ?: 0) + 1
                    fragment.starCountView?.text = CommonUtils.formatCount(dramaStats.collectNum ?: 0)
                    CollectionTipsView.showCollectSuccess(fragment.binding.recommendCollectionTips)
                } else {
                    fragment.starIcon?.setImageResource(R.drawable.icon_star)
                    // The decrement is skipped at zero, so a null or 0 count stays 0 rather than
                    // becoming -1.
                    if ((dramaStats.collectNum ?: 0) > 0) {
                        dramaStats.collectNum = (dramaStats.collectNum ?: 0) - 1
                    }
                    fragment.starCountView?.text = CommonUtils.formatCount(dramaStats.collectNum ?: 0)
                    fragment.binding.recommendCollectionTips.show("取消收藏", true)
                }
                dramaStats.collectState = pair.first
            }
        }
    }
}
