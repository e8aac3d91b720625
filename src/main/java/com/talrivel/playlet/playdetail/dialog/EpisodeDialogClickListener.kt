/*
 * Action 0 dismisses the episode dialog; any other action opens login when the view model needs
 * it, or else a whole-drama payment dialog built from the episode dialog's drama id, name and
 * episode count.
 */
package com.talrivel.playlet.playdetail.dialog

import android.view.View
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.pay.dialog.PayEpisodeDialog

class EpisodeDialogClickListener(
    private val dialog: EpisodeDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> dialog.dismissSafely()
            else -> {
                if (dialog.viewModel.needLogin()) {
                    LoginActivity.Launcher.start(dialog.requireActivity())
                } else {
                    PayEpisodeDialog(dialog.childFragmentManager, false, paySuccessCallback = {})
                        .apply {
                            // The labelled receiver keeps these reads on the listener's
                            // EpisodeDialog and not on a dialog member of the PayEpisodeDialog
                            // receiver.
                            dramaId = this@EpisodeDialogClickListener.dialog.dramaId
                            isWholeDrama = true
                            episodeId = ""
                            dramaName = this@EpisodeDialogClickListener.dialog.dramaName
                            totalEpisodes = this@EpisodeDialogClickListener.dialog.episodeNum
                            episodeNo = 0
                        }
                        .showDialog()
                }
            }
        }
    }

}
