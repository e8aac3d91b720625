/*
 * Supplies the drama SDK's detail screen with a custom ad view over the activity's dramaItems, and
 * a position list holding one zero per item (three items give [0, 0, 0]).
 */
package com.talrivel.playlet.playdetail

import com.bytedance.sdk.djx.IDJXCustomView
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaAdCustomProvider

class DetailAdProvider(private val activity: CSJPlayDetailActivity) : IDJXDramaAdCustomProvider() {
    override fun getDetailAdDrawView(): IDJXCustomView? {
        return CSJPlayDetailActivity.DramaAdCustomView(activity, activity.dramaItems, DrawPositionsUpdater(activity))
    }

    override fun getDetailDrawAdPositions(): MutableList<Int> {
        return activity.dramaItems.map { 0 }.toMutableList()
    }
}
