/*
 * Lets the custom ad view replace the activity's dramaItems with a new DrawModel list.
 */
package com.talrivel.playlet.playdetail

import com.talrivel.playlet.playdetail.model.DrawModel

class DrawPositionsUpdater(private val activity: CSJPlayDetailActivity) : (List<DrawModel>) -> Unit {
    override fun invoke(it: List<DrawModel>) {
        activity.dramaItems = it
    }

}
