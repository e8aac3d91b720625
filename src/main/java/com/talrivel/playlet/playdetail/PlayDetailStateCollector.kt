/*
 * Consumes play-code results for the current episode. A Success whose playCode is "not" opens the
 * buy-episode dialog, and any other code is handed to the player. A Failure shows its exception
 * message as a toast, and Loading does nothing. The type parameter T is not used.
 */
package com.talrivel.playlet.playdetail

import android.util.Log
import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.commonmodel.PlayCode
import com.talrivel.playlet.playdetail.dialog.BuyEpisodeDialog
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

class PlayDetailStateCollector<T>(private val activity: PlayDetailActivity) : FlowCollector<Result<Pair<PlayCode, Int>>> {
    override suspend fun emit(value: Result<Pair<PlayCode, Int>>) {
        when (value) {
            is Result.Loading -> {
            }
            is Result.Success -> {
                Log.e("wtf", "setDataSource: ${value.value.second}")
                if (value.value.first.playCode == "not") {
                    BuyEpisodeDialog(
                        activity.supportFragmentManager,
                        BuyEpisodeDialogAction(activity, value),
                        { }
                    ).run {
                        // The dialog shows a one-based number, so currentIndex 4 appears as
                        // episode 5.
                        episodeNumber = this@PlayDetailStateCollector.activity.currentIndex + 1
                        this.onDismissCallback.invoke(true)
                        show(this@PlayDetailStateCollector.activity.supportFragmentManager, "BUY_EPISODE_DIALOG")
                    }
                } else {
                    activity.player?.prepare(value.value.first.playCode ?: "", false, false)
                }
            }
            is Result.Failure -> {
                // When the exception has no message, toString() makes the toast read "null".
                ToastUtils.showToast(value.exception.message.toString())
            }
        }
    }
}
