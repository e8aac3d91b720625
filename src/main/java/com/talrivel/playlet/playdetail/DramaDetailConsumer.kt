/*
 * Passes each DramaEpisode it receives straight to PlayFullscreenActivity.selectEpisode, adding no
 * checks of its own.
 */
package com.talrivel.playlet.playdetail

import com.talrivel.playlet.dramadetail.model.DramaEpisode

/**
 * 剧集详情回调
 * 接收到剧集信息后调用 selectEpisode
 */
class DramaDetailConsumer(private val activity: PlayFullscreenActivity) : (DramaEpisode) -> Unit {
    override fun invoke(episode: DramaEpisode) {
        activity.selectEpisode(episode)
    }
}
