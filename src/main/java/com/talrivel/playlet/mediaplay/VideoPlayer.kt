package com.talrivel.playlet.mediaplay

import android.media.MediaPlayer
import android.media.PlaybackParams
import android.view.Surface
import com.talrivel.playlet.mediaplay.player.BasePlayer
import java.io.IOException

/**
 * The app's own player: plays a play-code URL over MediaPlayer, telling the host view (listener)
 * and the page (callback) what happens. The host view's isPrepared() is the prepared state.
 */
class VideoPlayer : BasePlayer() {

    /**
     * JvmField exposes the player as a plain field to Java callers.
     */
    @JvmField
    val mediaPlayer = MediaPlayer()

    /**
     * Kept so the speed can be applied again on each start; 1f means normal speed.
     */
    private var speed = 1f

    /** The source last given to prepare. */
    var url = ""

    init {
        // The host is told before the page, and the auto start is posted so it runs after both
        // callbacks return.
        mediaPlayer.setOnPreparedListener {
            listener?.onPrepared(this)
            callback?.onPlayerReady(this)
            if (autoPlay) mainHandler.post(autoStart)
        }
        mediaPlayer.setOnCompletionListener {
            // Progress updates stop here, so no position is reported after the end.
            handler.removeCallbacks(positionUpdater)
            // The end is reported as the last position with the finish flag set.
            callback?.onProgress(mediaPlayer.duration / 1000, true)
            callback?.onCompletion()
        }
        mediaPlayer.setOnErrorListener { _, _, _ ->
            handler.removeCallbacks(positionUpdater)
            listener?.onError()
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            true
        }
        mediaPlayer.setOnInfoListener { _, what, _ ->
            when (what) {
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> listener?.onRenderingStart()
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> listener?.onBufferingChanged(true)
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> listener?.onBufferingChanged(false)
            }
            false
        }
        mediaPlayer.setOnBufferingUpdateListener { _, percent -> listener?.onBufferProgress(percent) }
        mediaPlayer.setOnVideoSizeChangedListener { _, width, height -> listener?.onVideoSizeChanged(width, height) }
    }

    /**
     * Position and duration are not read from MediaPlayer before the host reports prepared; 0 and
     * false are returned instead.
     */
    private val prepared: Boolean get() = listener?.isPrepared() == true

    override val currentPosition: Long get() = if (prepared) mediaPlayer.currentPosition.toLong() else 0L

    override val duration: Long get() = if (prepared) mediaPlayer.duration.toLong() else 0L

    override fun isPlaying(): Boolean = prepared && mediaPlayer.isPlaying

    /** Loads a new source; autoPlay starts it once prepared, looping repeats it. */
    override fun prepare(videoUrl: String, autoPlay: Boolean, looping: Boolean) {
        url = videoUrl
        this.autoPlay = autoPlay
        this.looping = looping
        recordAdded = false
        handler.removeCallbacks(positionUpdater)
        // MediaPlayer accepts setDataSource only when idle, so the reset has to come first.
        mediaPlayer.reset()
        listener?.setDataSource(videoUrl)
        callback?.onLoading()
        try {
            mediaPlayer.setDataSource(videoUrl)
            mediaPlayer.isLooping = looping
            // Returns at once; the prepared listener above runs when loading finishes.
            mediaPlayer.prepareAsync()
        } catch (e: IOException) {
            listener?.onError()
        }
    }

    /**
     * Starts or resumes a prepared source. prepared comes as true from the prepared callbacks;
     * force starts it even while the host holds playback (isStarting).
     */
    override fun setFlags(prepared: Boolean, force: Boolean) {
        // Does nothing before the host reports prepared or while already playing, so repeat calls
        // do not repeat the start callbacks.
        if (!this.prepared || mediaPlayer.isPlaying) return
        if (listener?.isStarting() == true && !force) return
        mediaPlayer.start()
        // Speed is set after start, since a non-zero speed on a paused player would start it.
        if (speed != 1f) mediaPlayer.playbackParams = PlaybackParams().setSpeed(speed)
        listener?.onStart()
        callback?.onStart()
        // Removed before posting so only one position updater runs.
        handler.removeCallbacks(positionUpdater)
        handler.post(positionUpdater)
    }

    override fun pause() {
        // Listeners hear of the pause even when nothing was playing.
        if (isPlaying()) mediaPlayer.pause()
        handler.removeCallbacks(positionUpdater)
        listener?.onPause()
        callback?.onPause()
    }

    override fun reset() {
        handler.removeCallbacks(positionUpdater)
        // A pending auto start is dropped so it cannot start a player that was reset.
        mainHandler.removeCallbacks(autoStart)
        mediaPlayer.reset()
        listener?.onReset()
    }

    override fun release() {
        handler.removeCallbacks(positionUpdater)
        mainHandler.removeCallbacks(autoStart)
        mediaPlayer.release()
        listener?.onRelease()
    }

    /** Milliseconds, as the seek bars and saved positions hold them. */
    override fun seekTo(millis: Long) {
        // MediaPlayer takes Int milliseconds, about 24.8 days at most; larger values wrap when
        // narrowed.
        if (prepared) mediaPlayer.seekTo(millis.toInt())
    }

    override fun setSpeed(speed: Float) {
        this.speed = speed
        // Only applied while playing, since a non-zero speed would start a paused player; setFlags
        // applies the kept speed on the next start.
        if (isPlaying()) mediaPlayer.playbackParams = PlaybackParams().setSpeed(speed)
    }

    override fun setSurface(surface: Surface?) {
        mediaPlayer.setSurface(surface)
    }

    /** Loads the current source again, as prepare last loaded it. */
    fun resetContent() {
        // reset clears the player first; prepare reuses url, autoPlay and looping from the last
        // call.
        reset()
        prepare(url, autoPlay, looping)
    }
}
