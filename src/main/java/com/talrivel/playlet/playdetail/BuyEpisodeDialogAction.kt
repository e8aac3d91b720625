/*
 * Works as a two-argument callback that takes a whole-drama flag and a BuyEpisodeDialog. It sends
 * users who need to log in to LoginActivity. Otherwise it builds a PayEpisodeDialog from the
 * activity's drama fields and the episode at the position carried in result. The pay outcome goes
 * to a PayResultHandler that holds both the activity and the originating dialog.
 */
package com.talrivel.playlet.playdetail

import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.commonmodel.PlayCode
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.pay.dialog.PayEpisodeDialog
import com.talrivel.playlet.playdetail.dialog.BuyEpisodeDialog

/**
 * 购买/解锁按钮 click：需要登录时跳转登录页，
 * 否则弹出 PayEpisodeDialog。
 */
class BuyEpisodeDialogAction(
    private val activity: PlayDetailActivity,
    private val result: Result<Pair<PlayCode, Int>>,
) : Function2<Boolean, BuyEpisodeDialog, Unit> {
    override fun invoke(isWholeDrama: Boolean, dialog: BuyEpisodeDialog) {
        // The early return means no pay dialog is created or shown for a user who still needs to
        // log in.
        if (activity.viewModel.needLogin()) {
            LoginActivity.start(activity.context)
            return
        }
        // 从 result 的 Pair 中取集数位置
        val realPosition = (result as Result.Success<Pair<PlayCode, Int>>).value.second
        PayEpisodeDialog.create(
            activity.supportFragmentManager,
            false,
            PayResultHandler(activity, dialog),
        ).apply {
            dramaId = this@BuyEpisodeDialogAction.activity.dramaId
            this.isWholeDrama = isWholeDrama
            // realPosition indexes adapter.data directly, so it must lie within that list.
            episodeId = this@BuyEpisodeDialogAction.activity.adapter.data[realPosition].episodeId
            dramaName = this@BuyEpisodeDialogAction.activity.dramaName
            totalEpisodes = this@BuyEpisodeDialogAction.activity.episodeNum
            // realPosition is 0-based, and the number shown for the episode is 1-based, so
            // position 4 becomes episode 5.
            episodeNo = realPosition + 1
        }.showDialog()
    }
}
