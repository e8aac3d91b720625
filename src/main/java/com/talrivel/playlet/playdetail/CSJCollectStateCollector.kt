/*
 * Applies the result of a collect toggle to the play-detail screen, where the first value of the
 * pair is the new collect state. A success hides the loading indicator, then switches the star
 * icon, adjusts and shows the count, and shows a tip. It saves the state on dramaStats and posts a
 * CSJStateEvent built from the activity's extraParams. A failure hides the loading indicator and
 * shows a failure tip.
 */
package com.talrivel.playlet.playdetail

import android.util.Pair
import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.eventbus.CSJStateEvent
import com.talrivel.playlet.widget.CollectionTipsView
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class CSJCollectStateCollector(
    private val activity: CSJPlayDetailActivity
) : FlowCollector<Result<Pair<Boolean, Boolean>>> {

    override suspend fun emit(result: Result<Pair<Boolean, Boolean>>) {
        val a = activity
        when (result) {
            is Result.Loading -> Unit
            is Result.Success -> {
                a.dismissLoading()
                // Without the drama stats nothing is updated, and no event is posted.
                val home = a.dramaStats ?: return
                if (result.value.first) {
                    a.collectIcon?.setImageResource(R.drawable.icon_stared)
                    // A null count is treated as 0, so null becomes 1 and 7 becomes 8.
                    home.collectNum = (home.collectNum ?: 0) + 1
                    a.collectCountView?.text = CommonUtils.formatCount(home.collectNum ?: 0)
                    CollectionTipsView.showCollectSuccess(a.binding.playDetailCollectionTips)
                } else {
                    a.collectIcon?.setImageResource(R.drawable.icon_star)
                    // The count drops only while it is above zero, so 0 stays 0 and a null count
                    // stays null, shown as 0.
                    if (home.collectNum != null && home.collectNum!! > 0) {
                        home.collectNum = (home.collectNum ?: 0) - 1
                    }
                    a.collectCountView?.text = CommonUtils.formatCount(home.collectNum ?: 0)
                    a.binding.playDetailCollectionTips.show("取消收藏", true)
                }
                home.collectState = result.value.first
                // Without extraParams the screen and stats are still updated, but no event is
                // posted.
                val map = a.extraParams ?: return
                // The event carries the "index" entry parsed as an Int, a fixed 1, the new state
                // and the "drama_id" entry as text.
                EventBus.getDefault().post(
                    CSJStateEvent(
                        "${map["index"]}".toInt(),
                        1,
                        result.value.first,
                        "${map["drama_id"]}"
                    )
                )
            }
            is Result.Failure -> {
                a.dismissLoading()
                a.binding.playDetailCollectionTips.show("收藏失败", true)
            }
        }
    }
}
