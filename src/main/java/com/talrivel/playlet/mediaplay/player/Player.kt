package com.talrivel.playlet.mediaplay.player

import android.content.Context
import android.view.Surface
import com.talrivel.playlet.mediaplay.VideoPlayer

interface Player {

    interface PlaybackCallback {
        fun onSeekComplete()
        fun onCompletion()
        fun onLoading()
        fun onPause()
        fun onPlayerReady(playerWrapper: VideoPlayer)
        /**
         * Position in whole seconds; isFinished is set on the report at the episode's end.
         */
        fun onProgress(progressSeconds: Int, isFinished: Boolean)
        fun onStart()
        fun onStop()
        /** Reported once per source at the first position report, before the periodic onProgress. */
        fun onAddRecord() {}

        // The detail page's name for onStop, which the player views call for their fullscreen button.
        fun onFullscreen() {}

        /** A pause from the fullscreen controls. */
        fun onUserPause() {}
    }

    interface PlayerListener {
        fun getHostContext(): Context
        /**
         * Lets the player ask whether the host has seen onPrepared since the last reset, release
         * or error.
         */
        fun isPrepared(): Boolean
        fun isStarting(): Boolean
        fun onBufferProgress(percent: Int)
        fun onBufferingChanged(isBuffering: Boolean)
        fun onError()
        fun onPause()
        fun onPrepared(playerWrapper: VideoPlayer)
        fun onRelease()
        fun onRenderingStart()
        fun onReset()
        fun onStart()
        fun onVideoSizeChanged(width: Int, height: Int)
        fun setDataSource(dataSource: String)
    }

    /**
     * Progress and lifecycle events are pushed to PlaybackCallback. PlayerListener is the host
     * view that the player both queries for state and notifies.
     */
    val callback: Player.PlaybackCallback?
    val currentPosition: Long
    val duration: Long
    fun isPlaying(): Boolean
    fun pause()
    fun release()
    fun reset()
    fun seekTo(millis: Long)

    /**
     * Both default to false, so a bare setFlags() passes false for each.
     */
    fun setFlags(prepared: Boolean = false, force: Boolean = false)
    fun setListener(playerListener: Player.PlayerListener)
    fun setSpeed(speed: Float)
    fun setSurface(surface: Surface?)
    fun changeSurface(surface: Surface?) = setSurface(surface)

    /** setFlags under the pages' name. */
    fun start(prepared: Boolean = false, force: Boolean = false) = setFlags(prepared, force)

    /**
     * By default playback starts once prepared and loops.
     */
    fun prepare(videoUrl: String, autoPlay: Boolean = true, looping: Boolean = true)
}
