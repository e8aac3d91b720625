package com.talrivel.playlet.playdetail

import com.talrivel.playlet.login.LoginActivity

/**
 * 全屏点赞
 */
class FullscreenLikeAction(private val activity: PlayFullscreenActivity) : () -> Unit {
    override fun invoke() {
        // A logged-out user is sent to login, and neither the like nor the idle timer changes.
        if (activity.viewModel.needLogin()) {
            LoginActivity.Launcher.start(activity.context)
            return
        }
        // The idle timer is reset only for a logged-in tap, before the request is sent.
        activity.resetIdleTimer()

        // Only the last argument differs between the branches: it carries likeState.
        if (activity.likeState) {
            // 0 fills the index argument that the detail screen's like takes from extra["index"].
            activity.viewModel.like(activity.dramaId, activity.episodeId, 0, true)
        } else {
            activity.viewModel.like(activity.dramaId, activity.episodeId, 0, false)
        }
    }
}
