/*
 * Loads the fetched episode list into the fullscreen player. On success it marks the episode at
 * the activity's position as selected and seeds the activity's like and collect fields from that
 * episode. It then hands the list, the episode label, the drama name and the like and collect
 * values to the video controller. Loading and failure results are ignored.
 */
package com.talrivel.playlet.playdetail

import android.text.TextUtils
import com.talrivel.core.http.Result
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import kotlinx.coroutines.flow.FlowCollector

class PlayFullscreenEpisodeCollector(
    private val activity: PlayFullscreenActivity
) : FlowCollector<Result<List<DramaEpisode>>> {

    override suspend fun emit(result: Result<List<DramaEpisode>>) {
        val a = activity
        when (result) {
            is Result.Loading -> Unit
            is Result.Success -> {
                val data = result.value
                // The activity's position indexes straight into the list, and the selected flag is
                // set before the list reaches the controller.
                data[a.position].selected = true
                // The activity's like and collect fields hold the current episode's state and
                // counts, seeded from the list so later toggles start from server values.
                a.likeState = data[a.position].likeState
                a.likeCount = data[a.position].likeNum
                a.collectState = data[a.position].collectState
                a.collectCount = data[a.position].collectNum
                a.episodeList = data
                a.binding.videoController.setEpisode(data)
                // The label is the name, a space, then the description, so an empty description
                // leaves a trailing space, as in "EP1 ".
                a.binding.videoController.setCurrentEpisode(
                    "${data[a.position].name} ${if (TextUtils.isEmpty(data[a.position].desc))
                        "" else data[a.position].desc}"
                )
                a.binding.videoController.setDramaName(a.dramaName)
                a.binding.videoController.setLikeState(data[a.position].likeState)
                a.binding.videoController.setLikeCount(data[a.position].likeNum)
                a.binding.videoController.setCollectState(data[a.position].collectState)
                a.binding.videoController.setCollectCount(data[a.position].collectNum)
            }
            is Result.Failure -> Unit
        }
    }
}
