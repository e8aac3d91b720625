/*
 * Holds nullable lambdas that the fullscreen player's click listeners reach through actionListener
 * with safe calls, so any callback left null is simply skipped. A page can assign the properties
 * directly or use the same-named builder functions.
 */
package com.talrivel.playlet.mediaplay.widget

import com.talrivel.playlet.dramadetail.model.DramaEpisode

/** 全屏播放器向页面层回调。 */
class FullscreenPlayerCallbacks {

    var onHideRequested: (() -> Unit)? = null

    var onRetryRequested: (() -> Unit)? = null

    var onReplayRequested: (() -> Unit)? = null

    var onNextRequested: (() -> Unit)? = null

    var onEpisodeSelected: ((episode: DramaEpisode) -> Unit)? = null

    var onLikeRequested: (() -> Unit)? = null

    var onCollectRequested: (() -> Unit)? = null

    var onShareRequested: (() -> Unit)? = null

    // Builder form for setActionListener blocks: `onHideRequested { ... }`.
    fun onHideRequested(action: () -> Unit) { onHideRequested = action }
    /**
     * Only hide, retry, replay, next and episode selection have builder setters; like, collect and
     * share are set through their properties.
     */
    fun onRetryRequested(action: () -> Unit) { onRetryRequested = action }
    fun onReplayRequested(action: () -> Unit) { onReplayRequested = action }
    fun onNextRequested(action: () -> Unit) { onNextRequested = action }
    fun onEpisodeSelected(action: (episode: DramaEpisode) -> Unit) { onEpisodeSelected = action }
}
