package com.talrivel.playlet

import com.talrivel.playlet.home.fragment.RecommendFragment
import com.talrivel.playlet.mediaplay.player.BasePlayer
import com.talrivel.playlet.utils.PushClickHandler
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent

/**
 * The app's own task that [kind] picks for [target]: 6 starts Umeng statistics and push for the App.
 */
class TaskRunner(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        // Each kind casts the target to its own type, so kind and target must match; kinds other
        // than 6, 8 and 9 do nothing.
        when (kind) {
            6 -> with(target as App) {
                UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "your_channel", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET")
                PushAgent.getInstance(this).apply {
                    setNotificationClickHandler(PushClickHandler())
                    // this@with is the App from the outer with, not the PushAgent, so the callback
                    // receives the application.
                    register(UmengPushCallback(this@with))
                }
            }
            // The recommend feed's watch timer: one more second, then again in a second.
            8 -> with(target as RecommendFragment) {
                playSeconds++
                progressTicker?.let { mainHandler.postDelayed(it, 1000) }
            }
            // A player's start once its source, prepared with autoPlay, is ready.
            9 -> (target as BasePlayer).setFlags(true)
        }
    }
}
