/*
 * Confirms an ad-based episode unlock when the episode dialog's confirm action fires. It first
 * dismisses the dialog held by the activity. It then passes the SDK's unlock callback an info
 * holding the drama id, the activity's free episode count and the ad unlock method.
 */
package com.talrivel.playlet.playdetail

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.talrivel.playlet.playdetail.dialog.CSJEpisodeDialog

class UnlockAdConfirmAction(private val activity: CSJPlayDetailActivity, private val drama: DJXDrama, private val callback: IDJXDramaUnlockListener.UnlockCallback) :
    (CSJEpisodeDialog) -> Unit {
    override fun invoke(it: CSJEpisodeDialog) {
        activity.getEpisodeListDialog()?.dismiss()
        //下面是解锁剧集的具体代码
        val info = DJXDramaUnlockInfo(
            drama.id,
            activity.getFreeSetCount(),
            DJXDramaUnlockMethod.METHOD_AD, false
        )
        callback.onConfirm(info)
    }
}
