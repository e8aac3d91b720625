package com.talrivel.playlet.playdetail

import com.talrivel.playlet.login.LoginActivity

/**
 * 全屏收藏
 */
class FullscreenCollectAction(private val activity: PlayFullscreenActivity) : () -> Unit {
    override fun invoke() {
        // A logged-out user is sent to login, and neither the collect nor the idle timer changes.
        if (activity.viewModel.needLogin()) {
            LoginActivity.Launcher.start(activity.context)
            return
        }
        // The idle timer is reset only for a logged-in tap, before the request is sent.
        activity.resetIdleTimer()
        // Only the boolean differs between the branches: it carries collectState.
        if (activity.collectState) {
            activity.viewModel.collect(2, 0, true, activity.episodeId)
        } else {
            activity.viewModel.collect(2, 0, false, activity.episodeId)
        }

    }
}
