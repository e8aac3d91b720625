/*
 * Closes the fullscreen player after posting its current playback position and episode position as
 * an UpdateProgress event.
 */
package com.talrivel.playlet.playdetail

import com.talrivel.playlet.eventbus.UpdateProgress
import org.greenrobot.eventbus.EventBus

/**
 * 全屏退出
 */
class FullscreenExitAction(private val activity: PlayFullscreenActivity) : () -> Unit {
    override fun invoke() {
        // Posted before finish, so the position is read while the activity still holds the player.
        EventBus.getDefault().post(
            UpdateProgress(
                activity.player.currentPosition,
                activity.position
            )
        )
        activity.finish()
    }
}
