/*
 * Shows one vertical video. It inflates the player layout, hands the render view's surface to the
 * attached Player and, as that Player's listener, drives the cover, loading, pause and error
 * overlays, keep-screen-on and the seek bar. setPlayer registers the view as listener, after which
 * the Player reports prepare, start, pause, buffering, error and size events back here. Between
 * onStart and onPause, onRelease or onReset, progressUpdater copies the playback position to the
 * seek bar every PROGRESS_REFRESH_INTERVAL milliseconds. Dragging the bar only moves its thumb;
 * the seek is issued when the touch ends.
 */
package com.talrivel.playlet.mediaplay.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar

import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.ClickHandler
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.mediaplay.VideoPlayer
import com.talrivel.playlet.mediaplay.player.Player

class VerticalPlayerView :FrameLayout, TextureView.SurfaceTextureListener, SurfaceHolder.Callback, Player.PlayerListener {

    /**
     * Set in onPrepared and cleared by onError, onRelease and onReset; the Player reads it through
     * isPrepared.
     */
    private var prepared = false

    private var stalled = false

    /**
     * True while the user drags the seek bar, so progressUpdater does not pull the thumb back to
     * the playing position.
     */
    private var seeking = false

    /**
     * Stored by onVideoSizeChanged and compared in onRenderingStart to decide whether the
     * fullscreen button shows.
     */
    private var videoHeight = 0

    private var videoWidth = 0

    /**小窗渲染控件*/
    private var renderView: MediaRenderView? = null

    /**小窗进度控件*/
    private var seekBar: SeekBar? = null

    /**封面图片*/
    private var coverView: ImageView? = null

    /**横屏封面图片*/
    private var coverHorizonView: ImageView? = null

    /**暂停界面*/
    private var pauseView: FrameLayout? = null

    /**加载中*/
    private var loadingBar: ContentLoadingProgressBar? = null

    /**错误界面*/
    private var errorView: FrameLayout? = null

    /**录制编号*/
    private var recordNumberView: TextView? = null

    /**全屏按钮*/
    private var fullscreenButton: TextView? = null

    /**
     * Last URL passed to setDataSource; errorRetry prepares it again.
     */
    private var dataSource: String = ""

    var player: Player? = null
        private set

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_vertical_player, this, true)
        renderView = view.findViewById(R.id.v_player_renderer)
        seekBar = view.findViewById(R.id.v_player_seekbar)
        coverView = view.findViewById(R.id.v_player_cover)
        coverHorizonView = view.findViewById(R.id.v_player_cover_horizon)
        pauseView = view.findViewById(R.id.v_player_pause)
        loadingBar = view.findViewById(R.id.v_player_loading)
        errorView = view.findViewById(R.id.v_player_error_state)
        val retryButton: TextView = view.findViewById(R.id.v_player_retry)
        recordNumberView = view.findViewById(R.id.v_player_record_number)
        fullscreenButton = view.findViewById(R.id.v_player_fullscreen)
        // The render view's texture events land in the onSurfaceTexture callbacks below, which
        // hand the surface to the player.
        renderView!!.surfaceTextureListener = this
        //进度条样式
        val left: Int = CommonUtils.dpToPx(15f, context)
        val top: Int = CommonUtils.dpToPx(15f, context)
        val right: Int = CommonUtils.dpToPx(15f, context)
        val bottom: Int = CommonUtils.dpToPx(54f, context)
        // Left, top and right padding become 15dp each, while the bottom keeps the layout's own
        // padding plus 54dp.
        seekBar!!.setPadding(left, top, right, seekBar!!.paddingBottom + bottom)
        //重试
        retryButton.setOnClickListener { errorRetry() }
        //全屏
        fullscreenButton!!.setOnClickListener(ClickHandler(5, this))
        //渲染点击
        renderView!!.setOnClickListener { fullscreenButton!!.visibility = GONE }
        seekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags are mirrored here; the seek itself waits for
                // onStopTrackingTouch, so one drag issues one seekTo.
                if (fromUser) {
                    //此处不设置播放进度
                    this@VerticalPlayerView.seekBar?.progress = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                //进度更新线程已停止更新进度 触发seek时更新进度
                //手动调整播放进度 此时不是自动更新进度
                seeking = false
                // Progress is in the same unit as the duration, since onPrepared sets max from it;
                // a null bar seeks to 0.
                player?.seekTo(if (null != seekBar) seekBar.progress.toLong() else 0)
            }
        })
    }

    /**
     * If the texture already exists the surface is passed at once; otherwise
     * onSurfaceTextureAvailable passes it once the texture is created.
     */
    fun setPlayer(player: Player?) {
        this.player = player
        player?.setListener(this)
        val surfaceTexture = renderView?.surfaceTexture
        if (null != surfaceTexture) {
            Log.i("PlayerView", "surfaceTexture not null.")
            player?.changeSurface(Surface(surfaceTexture))
        }
    }

    /**重试*/
    private fun errorRetry() {
        errorView?.visibility = GONE
        player?.prepare(dataSource)
    }

    /**
     * Resets the overlays for a new source: the loading bar stays until onPrepared or
     * onBufferingChanged(false) hides it, and the screen stays on until pause, error, release or
     * reset.
     */
    override fun setDataSource(dataSource: String) {
        Log.i("PlayerView", "setDataSource: $dataSource")
        this.dataSource = dataSource
        keepScreenOn = true
        loadingBar?.show()
        pauseView?.visibility = INVISIBLE
        errorView?.visibility = INVISIBLE
    }

    /**准备好后重设进度条最大值*/
    override fun onPrepared(videoPlayer: VideoPlayer) {
        Log.i("PlayerView", "prepared.")
        prepared = true
        stalled = false
        loadingBar?.hide()
        player?.let {
            // The Long duration is narrowed to Int to become the seek bar maximum, so progress and
            // currentPosition share its scale.
            val totalTime = it.duration.toInt()
            seekBar?.max = totalTime
        }
    }

    override fun isPrepared(): Boolean = prepared

    override fun isStarting(): Boolean = stalled

    override fun getHostContext(): Context = context


    /**
     * Buffered position drawn as secondary progress on the same scale as max.
     */
    override fun onBufferProgress(progress: Int) {
        seekBar?.secondaryProgress = progress
    }

    override fun onBufferingChanged(buffering: Boolean) {
        Log.i("PlayerView", "buffering: $buffering")
        if (buffering) {
            loadingBar?.show()
        } else {
            loadingBar?.hide()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        errorView?.visibility = View.INVISIBLE
    }

    /**
     * Puts the seek bar back to INITIAL_VALUE and hides the fullscreen button, so a reattached
     * view starts clean.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        seekBar?.progress = INITIAL_VALUE
        seekBar?.secondaryProgress = INITIAL_VALUE
        fullscreenButton?.visibility = GONE
    }

    /**
     * Clearing prepared makes isPrepared false until the next onPrepared; the retry button calls
     * errorRetry to prepare again.
     */
    override fun onError() {
        Log.i("PlayerView", "error.")
        //屏幕常亮
        this.keepScreenOn = false
        loadingBar?.hide()
        prepared = false
        errorView?.visibility = VISIBLE
    }

    override fun onPause() {
        Log.i("PlayerView", "pause.")
        //屏幕常亮
        this.keepScreenOn = false
        pauseView?.visibility = VISIBLE
        Log.i("PlayerView", "stopUpdate.")
        // Stops the progress loop so the bar freezes at the paused position.
        this.removeCallbacks(progressUpdater)
    }

    override fun onRelease() {
        Log.i("PlayerView", "release.")
        //屏幕常亮
        this.keepScreenOn = false
        prepared = false
        Log.i("PlayerView", "stopUpdate.")
        this.removeCallbacks(progressUpdater)
    }

    /**
     * Portrait video (height greater than width, e.g. 720x1280) hides the fullscreen button and
     * landscape shows it. If no size has arrived both are 0, 0 > 0 is false and the button shows.
     */
    override fun onRenderingStart() {
        Log.i("PlayerView", "renderingStart.")
        //全屏
        fullscreenButton?.visibility = if (videoHeight > videoWidth) GONE else VISIBLE
        //隐藏封面
        coverView?.visibility = INVISIBLE
        coverHorizonView?.visibility = GONE
        recordNumberView?.visibility = View.VISIBLE
    }

    override fun onReset() {
        Log.i("PlayerView", "reset.")
        //屏幕常亮
        this.keepScreenOn = false
        prepared = false
        recordNumberView?.visibility = View.GONE
        Log.i("PlayerView", "stopUpdate.")
        this.removeCallbacks(progressUpdater)
    }

    override fun onStart() {
        Log.i("PlayerView", "start.")
        //屏幕常亮
        this.keepScreenOn = true
        //隐藏暂停按钮
        pauseView?.visibility = INVISIBLE
        Log.i("PlayerView", "startUpdate.")
        // Removing first keeps repeated onStart calls from running two update loops at once.
        removeCallbacks(progressUpdater)
        postDelayed(progressUpdater, PROGRESS_REFRESH_INTERVAL)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        Log.i("PlayerView", "surfaceCreated.")
        player?.changeSurface(holder.surface)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.i("PlayerView", "surfaceDestroyed.")
        player?.changeSurface(null)
    }

    /**
     * Wraps the new texture in a Surface for the player; setPlayer covers a player that arrives
     * after this.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        Log.i("PlayerView", "surfaceTextureAvailable.")
        player?.changeSurface(Surface(surfaceTexture))
    }

    override fun onSurfaceTextureSizeChanged(p0: SurfaceTexture, width: Int, height: Int) {
        Log.i("PlayerView", "surfaceTextureSizeChanged.")
    }

    /**
     * Clears the player's surface before the texture goes; returning true lets the TextureView
     * release the SurfaceTexture.
     */
    override fun onSurfaceTextureDestroyed(p0: SurfaceTexture): Boolean {
        Log.i("PlayerView", "surfaceTextureDestroyed.")
        player?.changeSurface(null)
        return true
    }

    override fun onSurfaceTextureUpdated(p0: SurfaceTexture) {
    }


    /**
     * Reposts itself every PROGRESS_REFRESH_INTERVAL milliseconds even while seeking or without a
     * player, so the loop runs until removeCallbacks in onPause, onRelease or onReset.
     */
    private val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            if (!seeking) {
                if (player != null) {
                    val position = (player?.currentPosition ?: 0L).toInt()
                    seekBar?.progress = position
                }
            }
            this@VerticalPlayerView.postDelayed(this, PROGRESS_REFRESH_INTERVAL)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        Log.i("PlayerView", "videoSizeChanged: width=$width,height=$height")
        videoHeight = height
        videoWidth = width
        // The third argument is true for portrait frames, e.g. 720 wide by 1280 high.
        renderView!!.setVideoSize(width, height, height > width)
    }

    /*********************************对外暴露的方法******************************************/
    /**设置录制编号*/
    fun setRecordNumber(recordNumber: String) {
        recordNumberView!!.text = recordNumber
    }

    /**设置封面*/
    fun setCover(url: String) {
        // Both covers load the same image; setHorizon decides which one is visible.
        CommonUtils.loadImage(coverView!!, url)
        CommonUtils.loadImage(coverHorizonView!!, url)
    }

    /**封面区分横竖展示*/
    fun setHorizon(horizonCover: Boolean) {
        if (horizonCover) {
            coverView?.visibility = GONE
            coverHorizonView?.visibility = VISIBLE
        } else {
            coverView?.visibility = VISIBLE
            coverHorizonView?.visibility = GONE
        }
    }

    companion object {
        /**每次刷新的时间*/
        const val PROGRESS_REFRESH_INTERVAL = 500L

        /**刚打开时的播放位置*/
        const val INITIAL_VALUE = 0
    }
}
