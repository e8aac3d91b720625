/*
 * Handles the drama SDK's episode unlock flow for the detail activity. When the SDK asks for a
 * custom ad, its callback is stored on the activity and the view model's detail load runs with the
 * tag "unlock_csj_video". When an unlock flow starts, an episode dialog is built, given the
 * activity's free episode count, stored on the activity and shown. Confirming in the dialog runs
 * UnlockAdConfirmAction, and closing it finishes the activity. The end of the flow is only logged.
 */
package com.talrivel.playlet.playdetail

import android.util.Log
import androidx.fragment.app.FragmentManager
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener.CustomAdCallback
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener.UnlockCallback
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener.UnlockErrorStatus
import com.bytedance.sdk.djx.model.DJXDrama
import com.talrivel.playlet.playdetail.dialog.CSJEpisodeDialog
import com.talrivel.playlet.playdetail.viewmodel.CSJPlayDetailViewModel

class DramaUnlockListener(private val activity: CSJPlayDetailActivity) : IDJXDramaUnlockListener {
    override fun showCustomAd(
        drama: DJXDrama,
        callback: CustomAdCallback
    ) {

        activity.customAdCallback = callback
        CSJPlayDetailViewModel.loadDetail(activity.getViewModel(), "unlock_csj_video")

    }

    override fun unlockFlowStart(
        drama: DJXDrama,
        callback: UnlockCallback,
        map: Map<String?, Any?>?
    ) {


        val fragmentManager: FragmentManager = activity.getSupportFragmentManager()

        var reload: (CSJEpisodeDialog) -> Unit = UnlockAdConfirmAction(activity, drama, callback)
        var closeActivity: () -> Unit = CloseActivityAction(activity)


        var csjEpisodeDialog =
            CSJEpisodeDialog.newDialog(fragmentManager, reload, closeActivity)
        csjEpisodeDialog.setUnlockCount(activity.getFreeSetCount())
        // This must happen before show, because UnlockAdConfirmAction dismisses the dialog through
        // getEpisodeListDialog.
        activity.setEpisodeListDialog(csjEpisodeDialog)
        csjEpisodeDialog.show(csjEpisodeDialog.hostFragmentManager, "BUY_EPISODE_DIALOG")

    }




    override fun unlockFlowEnd(
        drama: DJXDrama,
        errorStatus: UnlockErrorStatus?,
        map: Map<String?, Any?>?
    ) {
        Log.d("CSJPlayDetailActivity", "unlockFlowEnd: " + drama + ", code: " + errorStatus + ", map: " + map)
    }


}
