package com.talrivel.playlet.mediaplay.player

import android.os.Handler
import android.os.Looper
import com.talrivel.playlet.TaskRunner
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
    var autoPlay: Boolean = true
    @JvmField
    var looping: Boolean = true

    @JvmField
    var recordAdded: Boolean = true

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val autoStart = TaskRunner(9, this)

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    // Reports the playback position in seconds every 20 seconds.
    @JvmField
    val positionUpdater = object : Runnable {
        override fun run() {
            if (!recordAdded) {
                callback?.onAddRecord()
            } else {
                callback?.onProgress(((this@BasePlayer as VideoPlayer).mediaPlayer.currentPosition / 1000).toInt(), false)
            }
            // Set after every report, so the flag is true again when the next run starts; prepare()
            // clears it, so the first report of each source adds the record.
            recordAdded = true
            // Reposts itself, so reporting repeats every 20 s until the handler's callbacks are
            // removed.
            handler.postDelayed(this, 20000L)
        }
    }

    final override fun setListener(playerListener: Player.PlayerListener) {
        this.listener = playerListener
    }
}
