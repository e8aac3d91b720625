/*
 * Starts playback of a fetched play code: on success the activity's player is reset and then
 * prepared with the returned playCode. The pair's Int value is not used here, and loading and
 * failure results change nothing.
 */
package com.talrivel.playlet.playdetail

import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.commonmodel.PlayCode
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import kotlinx.coroutines.flow.FlowCollector

class PlayFullscreenPlayCodeCollector(
    private val activity: PlayFullscreenActivity
) : FlowCollector<Result<Pair<PlayCode, Int>>> {

    override suspend fun emit(result: Result<Pair<PlayCode, Int>>) {
        val a = activity
        when (result) {
            is Result.Loading -> Unit
            is Result.Success -> {
                a.player.reset()
                a.player.prepare(result.value.first.playCode, true, false)
            }
            is Result.Failure -> Unit
        }
    }
}
