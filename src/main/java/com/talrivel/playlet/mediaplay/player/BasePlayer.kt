package com.talrivel.playlet.mediaplay.player

import android.os.Handler
import android.os.Looper
import com.talrivel.playlet.mediaplay.VideoPlayer

/**
 * Shared listener and callback storage for players. The two main-thread handlers keep UI work and
 * periodic position reports on the main looper.
 */
abstract class BasePlayer : Player {

    @JvmField
    var listener: Player.PlayerListener? = null
    override var callback: Player.PlaybackCallback? = null

    @JvmField
    var enabled: Boolean = true
    @JvmField
    var active: Boolean = true

    @JvmField
    var reportPending: Boolean = true

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    // Starts playback on the main looper once a source prepared with autoPlay (enabled) is ready.
    @JvmField
    val lifecycleObserver = Runnable { setFlags(true) }

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    // Reports the playback position in seconds every 20 seconds.
    @JvmField
    val positionUpdater = object : Runnable {
        override fun run() {
            if (!reportPending) {
                callback?.onAddRecord()
            } else {
                callback?.onProgress(((this@BasePlayer as VideoPlayer).mediaPlayer.currentPosition / 1000).toInt(), false)
            }
            // prepare() clears the flag, so the first report of each source adds the record and
            // every later one saves the position.
            reportPending = true
            // Reposts itself, so reporting repeats every 20 s until the handler's callbacks are
            // removed.
            handler.postDelayed(this, 20000L)
        }
    }

    final override fun setListener(playerListener: Player.PlayerListener) {
        this.listener = playerListener
    }
}
