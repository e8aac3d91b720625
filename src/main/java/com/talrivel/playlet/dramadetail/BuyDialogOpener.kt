/*
 * Handles the choice made in a buy-episode dialog. A logged-in user gets a payment dialog filled
 * from the detail page's drama fields and the tapped episode; anyone else is sent to the login
 * screen instead.
 */
package com.talrivel.playlet.dramadetail

import com.talrivel.playlet.dramadetail.model.DramaEpisode
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.pay.dialog.PayEpisodeDialog
import com.talrivel.playlet.playdetail.dialog.BuyEpisodeDialog

class BuyDialogOpener(
    private val activity: DramaDetailActivity,
    private val episode: DramaEpisode,
    private val index: Int
) : (Boolean, BuyEpisodeDialog) -> Unit {
    override fun invoke(chosenEpisode: Boolean, dialog: BuyEpisodeDialog) {
        if (activity.viewModel.repository.isLogin()) {
            PayEpisodeDialog.Factory.create(activity.supportFragmentManager, false) { }
                .apply {
                    dramaId = this@BuyDialogOpener.activity.dramaId
                    isWholeDrama = chosenEpisode
                    episodeId = episode.episodeId
                    dramaName = this@BuyDialogOpener.activity.dramaName
                    totalEpisodes = this@BuyDialogOpener.activity.quantityNum
                    // The dialog counts episodes from 1, while index is the 0-based list position,
                    // so position 4 becomes episode 5.
                    episodeNo = index + 1
                }.showDialog()
        } else {
            LoginActivity.start(activity.context)
        }
    }
}
