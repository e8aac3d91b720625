/*
 * A FrameLayout that stacks a texture render view, two covers, loading, pause and error overlays,
 * a seek bar and fullscreen and record-number controls, and serves as the PlayerListener of one
 * Player. setPlayer registers this view as the listener and hands over the surface at once if the
 * texture already exists; if not, onSurfaceTextureAvailable does it later. The player's callbacks
 * then switch the overlays and keepScreenOn. onStart begins a 500 ms loop that copies the position
 * into the seek bar, and onPause, onReset and onRelease stop it. All seek bar values are player
 * milliseconds: max comes from duration, progress from currentPosition, and a drag ends in seekTo.
 */
package com.talrivel.playlet.mediaplay.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.ClickHandler
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.mediaplay.VideoPlayer
import com.talrivel.playlet.mediaplay.player.Player

/**
 * 播放器-组合视图
 */
class DetailPlayerView(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), TextureView.SurfaceTextureListener, Player.PlayerListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @JvmField
    val renderView: MediaRenderView
    @JvmField
    val coverPortrait: ImageView
    @JvmField
    val coverHorizon: ImageView

    @JvmField
    val loadingView: ContentLoadingProgressBar
    @JvmField
    val pauseView: FrameLayout
    @JvmField
    val seekBar: SeekBar
    @JvmField
    val errorView: FrameLayout
    @JvmField
    val fullscreenButton: TextView
    @JvmField
    val recordNumberView: TextView
    @JvmField
    val adPlaceholder: Space

    @JvmField
    var videoHeight = DEFAULT_VALUE
    @JvmField
    var videoWidth = DEFAULT_VALUE

    @JvmField
    var player: Player? = null
    @JvmField
    var prepared = false
    /**
     * Returned by isStarting and cleared by onPrepared and onStart.
     */
    @JvmField
    var startPending = false

    /**
     * True from touch-down to touch-up on the seek bar, so progressUpdater does not move the thumb
     * under the user's finger.
     */
    @JvmField
    var userSeeking = false
    /**
     * The last URL passed to setDataSource, which the retry button prepares again.
     */
    @JvmField
    var dataSource = ""

    /**
     * Reposts itself every 500 ms on this view's queue until removeCallbacks runs. The Long
     * millisecond position is truncated to Int, so 83,500 ms sets the thumb to 83500 on a bar
     * whose max is the duration in ms.
     */
    @JvmField
    val progressUpdater = object : Runnable {
        override fun run() {
            if (!userSeeking) {
                player?.let {
                    seekBar.progress = it.currentPosition.toInt()
                }
            }
            postDelayed(this, 500L)
        }
    }

    init {
        // Attaching to this means the views are children of this FrameLayout and are looked up
        // from that root.
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_detail_player, this, true)

        renderView = inflate.findViewById(R.id.detail_player_renderer)
        coverPortrait = inflate.findViewById(R.id.detail_player_cover)
        coverHorizon = inflate.findViewById(R.id.detail_player_cover_horizon)
        loadingView = inflate.findViewById(R.id.detail_player_loading)
        pauseView = inflate.findViewById(R.id.detail_player_pause)
        seekBar = inflate.findViewById(R.id.detail_player_seekbar)
        errorView = inflate.findViewById(R.id.detail_player_error_state)

        val retryButton = inflate.findViewById<TextView>(R.id.detail_player_retry)
        fullscreenButton = inflate.findViewById(R.id.detail_player_fullscreen)
        recordNumberView = inflate.findViewById(R.id.detail_player_record_number)
        adPlaceholder = inflate.findViewById(R.id.detail_player_ad_placeholder)

        // Surface callbacks forward the texture to whichever player is set when they fire.
        renderView.surfaceTextureListener = this
        retryButton.setOnClickListener {
            // Retry prepares the same URL again with autoPlay on and looping off.
            player?.prepare(dataSource, true, false)
        }

        fullscreenButton.setOnClickListener {
            // Pauses first so the page's handler sees the stopped position.
            player?.let { p ->
                p.pause()
            }
            // The page opens the fullscreen player from where this one stopped.
            ClickHandler(4, this).onClick(it)
        }

        renderView.setOnClickListener {
            player?.let {
                if (it.isPlaying()) {
                    it.pause()
                } else {
                    // With the defaults, setFlags is called as setFlags(prepared = false, force =
                    // false).
                    it.setFlags()
                }
            }
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    this@DetailPlayerView.seekBar.progress = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                userSeeking = true
            }

            // The seek is sent only on release, so one drag produces a single seekTo with the
            // thumb's millisecond value.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                userSeeking = false
                val position = seekBar?.progress ?: 0
                Log.i("PlayerView", "seekTo: $position")
                player?.seekTo(position.toLong())
            }
        })
    }

    override fun onPrepared(playerWrapper: VideoPlayer) {
        Log.i("PlayerView", "prepared.")
        loadingView.hide()
        prepared = true
        startPending = false
        // Scales the bar in milliseconds; nothing is set when no player is attached.
        player?.duration?.toInt()?.let {
            seekBar.max = it
        }
    }

    override fun isStarting(): Boolean {
        return startPending
    }

    override fun getHostContext(): Context {
        return context
    }

    override fun onBufferProgress(percent: Int) {
        seekBar.secondaryProgress = percent
    }

    override fun onBufferingChanged(isBuffering: Boolean) {
        Log.i("PlayerView", "buffering: $isBuffering")
        if (isBuffering) {
            loadingView.show()
        } else {
            loadingView.hide()
        }
    }

    override fun isPrepared(): Boolean {
        return prepared
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        errorView.visibility = INVISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The player is dropped, so later surface events and taps do nothing until setPlayer is
        // called again; the bars and fullscreen button are reset for the next source.
        this.player = null
        seekBar.progress = DEFAULT_VALUE
        seekBar.secondaryProgress = DEFAULT_VALUE
        fullscreenButton.visibility = GONE
    }

    override fun onError() {
        Log.i("PlayerView", "error.")
        loadingView.hide()
        keepScreenOn = false
        prepared = false
        errorView.visibility = VISIBLE
    }

    override fun onPause() {
        Log.i("PlayerView", "pause.")
        Log.i("PlayerView", "stopUpdate.")
        removeCallbacks(progressUpdater)
        keepScreenOn = false
        pauseView.visibility = VISIBLE
    }

    override fun onRelease() {
        Log.i("PlayerView", "release.")
        Log.i("PlayerView", "stopUpdate.")
        removeCallbacks(progressUpdater)
        keepScreenOn = false
        prepared = false
    }

    override fun onRenderingStart() {
        Log.i("PlayerView", "renderingStart.")
        // The fullscreen button is shown only when width is at least height: 720x1280 hides it and
        // 1280x720 shows it. If no size has arrived yet, both values are 0 and the button is
        // shown.
        fullscreenButton.visibility = if (videoHeight > videoWidth) {
            GONE
        } else {
            VISIBLE
        }
        coverPortrait.visibility = GONE
        coverHorizon.visibility = GONE
        // Once frames render, the covers give way to the video and the record number appears.
        recordNumberView.visibility = VISIBLE
    }

    override fun onReset() {
        Log.i("PlayerView", "reset.")
        Log.i("PlayerView", "stopUpdate.")
        removeCallbacks(progressUpdater)
        keepScreenOn = false
        prepared = false
        pauseView.visibility = INVISIBLE
        recordNumberView.visibility = GONE
    }

    override fun onStart() {
        Log.i("PlayerView", "start.")
        Log.i("PlayerView", "startUpdate.")
        // Removing first means a repeated onStart leaves one loop, not two stacked ones.
        removeCallbacks(progressUpdater)
        postDelayed(progressUpdater, 500L)
        startPending = false
        keepScreenOn = true
        pauseView.visibility = INVISIBLE
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Log.i("PlayerView", "surfaceTextureAvailable.")
        // Each availability wraps the texture in a new Surface.
        player?.setSurface(Surface(surface))
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Log.i("PlayerView", "surfaceTextureDestroyed.")
        player?.setSurface(null)
        // Returning true lets the TextureView release the SurfaceTexture itself once the player
        // has dropped it.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit

    override fun onVideoSizeChanged(width: Int, height: Int) {
        Log.i("PlayerView", "videoSizeChanged: width=$width,height=$height")

        videoHeight = height
        videoWidth = width
        // The third argument is true for portrait video, where height exceeds width.
        renderView.setVideoSize(width, height, height > width)
    }

    fun setCover(coverUrl: String) {
        CommonUtils.loadImage(coverPortrait, coverUrl)
        CommonUtils.loadImage(coverHorizon, coverUrl)
    }

    override fun setDataSource(url: String) {
        Log.i("PlayerView", "setDataSource: $url")
        // Loading shows and any old error hides before preparing. The screen stays on until pause,
        // error, reset or release clears the flag.
        loadingView.show()
        dataSource = url
        keepScreenOn = true
        errorView.visibility = INVISIBLE
    }

    /**
     * Chooses which cover is visible before playback; onRenderingStart hides both covers.
     */
    fun setHorizon(isHorizon: Boolean) {
        if (isHorizon) {
            coverPortrait.visibility = GONE
            coverHorizon.visibility = VISIBLE
        } else {
            coverPortrait.visibility = VISIBLE
            coverHorizon.visibility = GONE
        }
    }

    /**
     * If the texture already exists, onSurfaceTextureAvailable will not fire again, so the surface
     * is handed over here. Passing null clears the reference without touching the previous player.
     */
    fun setPlayer(playerController: Player?) {
        this.player = playerController
        playerController?.setListener(this)
        renderView.surfaceTexture?.let {
            Log.i("PlayerView", "setRenderer.")
            playerController?.setSurface(Surface(it))
        }
    }

    fun setRecordNumber(recordNumber: String) {
        recordNumberView.text = recordNumber
    }
}
