/*
 * Runs a full-screen video screen: it inflates a layout, wires its buttons to shared click
 * handlers keyed by small action numbers, and receives player events as a Player.PlayerListener to
 * drive the loading spinner, error overlay, play icon and progress display. A Player given to
 * setPlayer is attached to the TextureView's surface either at once or when the surface becomes
 * available, and is detached when the surface is destroyed. A self-reposting Runnable refreshes
 * the time text and seek position every 500 ms; onStart begins it, and onPause, onRelease and
 * onReset stop it. Controls are shown on demand and hide after five seconds, except while the seek
 * bar is being dragged.
 */
package com.talrivel.playlet.mediaplay.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrivel.playlet.RouteDispatcher
import com.talrivel.playlet.CallbackDispatcher
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.WuLongJuChang.playlet.R
import com.talrivel.core.utils.CommonUtils
import com.talrivel.core.utils.GirdItemDecoration
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import com.talrivel.playlet.mediaplay.VideoPlayer
import com.talrivel.playlet.mediaplay.player.Player
import com.talrivel.playlet.playdetail.popupwindow.SpeedModel

class FullscreenPlayerView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet), TextureView.SurfaceTextureListener, Player.PlayerListener {

    val episodeAdapter = FullscreenEpisodeAdapter()
    val speedAdapter = FullscreenSpeedAdapter()
    val progressUpdater: Runnable
    val hideControlsTask: Runnable

    val renderView: MediaRenderView
    val topBar: ConstraintLayout
    val bottomBar: ConstraintLayout
    val loadingBar: ContentLoadingProgressBar
    val titleView: TextView
    val dramaNameView: TextView
    val timeView: TextView
    val seekBar: SeekBar
    val likeIcon: ImageView
    val likeCountView: TextView
    val collectIcon: ImageView
    val collectCountView: TextView
    val playIcon: ImageView
    val errorView: FrameLayout
    val recordNumberView: TextView
    val episodeView: LinearLayout
    val speedView: LinearLayout
    /**
     * Null until setActionListener runs; each call to it swaps in a whole new callbacks object.
     */
    var actionListener: FullscreenPlayerCallbacks? = null

    var mediaPlayer: Player? = null
    /**
     * Set in onPrepared and cleared by onError, onRelease and onReset; isPrepared reports it to
     * the player.
     */
    var prepared: Boolean = false
    var paused: Boolean = false
    var tracking: Boolean = false
    var controlsVisible: Boolean = false
    var currentUrl: String = ""

    init {
        setBackgroundResource(android.R.color.black)
        // With attachToRoot true, inflate returns this FrameLayout itself, so view and this are
        // the same container.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_fullscreen_player, this, true)
        renderView = view.findViewById(R.id.fullscreen_player_renderer)
        val player_click = view.findViewById<View>(R.id.fullscreen_player_click)
        topBar = view.findViewById(R.id.fullscreen_player_top)
        bottomBar = view.findViewById(R.id.fullscreen_player_bottom)
        loadingBar = view.findViewById(R.id.fullscreen_player_loading)
        val back = view.findViewById<ImageView>(R.id.fullscreen_player_back)
        titleView = view.findViewById(R.id.fullscreen_player_title)
        val share = view.findViewById<ImageView>(R.id.fullscreen_player_share)
        dramaNameView = view.findViewById(R.id.fullscreen_player_drama)
        timeView = view.findViewById(R.id.fullscreen_player_time)
        seekBar = view.findViewById(R.id.fullscreen_player_seekBar)
        likeIcon = view.findViewById(R.id.fullscreen_player_like)
        likeCountView = view.findViewById(R.id.fullscreen_player_like_count)
        collectIcon = view.findViewById(R.id.fullscreen_player_collect)
        collectCountView = view.findViewById(R.id.fullscreen_player_collect_count)
        // These two locals are the TextViews that open the pickers; they shadow the LinearLayout
        // panel fields of the same names, which are assigned through this. further down.
        val speedView = view.findViewById<TextView>(R.id.fullscreen_player_speed)
        val episodeView = view.findViewById<TextView>(R.id.fullscreen_player_episode)
        playIcon = view.findViewById(R.id.fullscreen_player_play)
        val seekBar = this.seekBar
        errorView = view.findViewById<FrameLayout>(R.id.fullscreen_player_error)
        val errorRetry = view.findViewById<TextView>(R.id.fullscreen_player_error_retry)
        recordNumberView = view.findViewById(R.id.fullscreen_player_record_number)
        this.episodeView = view.findViewById<LinearLayout>(R.id.fullscreen_player_episode_view)
        val episodeListView = view.findViewById<RecyclerView>(R.id.fullscreen_player_episode_listview)
        val episodeClose = view.findViewById<ImageView>(R.id.fullscreen_player_episode_close)
        this.speedView = view.findViewById<LinearLayout>(R.id.fullscreen_player_speed_view)
        val speedListView = view.findViewById<RecyclerView>(R.id.fullscreen_player_speed_listview)
        val speedClose = view.findViewById<ImageView>(R.id.fullscreen_player_speed_close)

        episodeListView.addItemDecoration(GirdItemDecoration(7, CommonUtils.dpToPx(17.0f, context)))
        episodeListView.setItemAnimator(null)
        speedListView.setItemAnimator(null)
        episodeListView.setAdapter(episodeAdapter)
        speedListView.setAdapter(speedAdapter)
        renderView.setSurfaceTextureListener(this)
        // Each control gets one of three shared listener classes plus an action index; the indices
        // repeat across classes, so a handler is picked by the class and index together, not by
        // the number alone.
        player_click.setOnClickListener(FullscreenControlClickListener(this, CLICK_PLAYER))
        back.setOnClickListener(FullscreenCallbackClickListener(this, TRIGGER_BACK))
        share.setOnClickListener(FullscreenPlayPauseClickListener(this, TRIGGER_SHARE))
        likeIcon.setOnClickListener(FullscreenControlClickListener(this, CLICK_LIKE))
        collectIcon.setOnClickListener(FullscreenCallbackClickListener(this, TRIGGER_COLLECT))
        playIcon.setOnClickListener(FullscreenPlayPauseClickListener(this, TRIGGER_PLAYER))
        errorRetry.setOnClickListener(FullscreenControlClickListener(this, CLICK_RETRY))
        // Because of the local shadowing, this listener goes on the episode TextView, not on the
        // episode panel field.
        episodeView.setOnClickListener(FullscreenCallbackClickListener(this, TRIGGER_EPISODE))
        episodeClose.setOnClickListener(FullscreenPlayPauseClickListener(this, TRIGGER_EPISODE_CLOSE))
        speedView.setOnClickListener(FullscreenControlClickListener(this, CLICK_SPEED))
        speedClose.setOnClickListener(FullscreenCallbackClickListener(this, TRIGGER_SPEED_CLOSE))
        view.findViewById<TextView>(R.id.fullscreen_player_replay).setOnClickListener(FullscreenCallbackClickListener(this, TRIGGER_REPLAY))
        view.findViewById<TextView>(R.id.fullscreen_player_next).setOnClickListener(FullscreenPlayPauseClickListener(this, TRIGGER_NEXT))
        // While the thumb is dragged, tracking stops progressUpdater from overwriting the bar and
        // the controls stay up with no hide timer; on release the timer restarts and the player
        // seeks to the bar's value.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    this@FullscreenPlayerView.seekBar.setProgress(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                this@FullscreenPlayerView.tracking = true
                showControls(false)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                this@FullscreenPlayerView.tracking = false
                showControls(true)
                // The bar's progress is in milliseconds because onPrepared sets its max to the
                // duration; a null bar falls back to 0, the start of the video.
                val progress = seekBar?.progress?.toLong() ?: 0L
                Log.i("PlayerView", "seekTo: $progress")
                this@FullscreenPlayerView.mediaPlayer?.seekTo(progress)
            }

        })

        // Only the 1.0X entry passes true as its third argument.
        val data = listOf(
            SpeedModel("0.75X", 0.75f, false),
            SpeedModel("1.0X", 1f, true),
            SpeedModel("1.5X", 1.5f, false),
            SpeedModel("2.0X", 2.0f, false),
        )
        speedAdapter.setNewData(data)

        speedAdapter.setOnItemClickListener { adapter, view, position ->
            RouteDispatcher(6, this).onItemClick(adapter, view, position)
        }

        // The tapped episode is marked in the grid and handed to onEpisodeSelected.
        episodeAdapter.setOnItemClickListener(CallbackDispatcher(7, this))

        // Position and duration are read on each tick and shown through formatTime. The Runnable
        // reposts itself every time, even while tracking, so only removeCallbacks ends the loop;
        // tracking just skips the UI update.
        progressUpdater = object : Runnable {
            override fun run() {
                if (!tracking) {
                    mediaPlayer?.let {
                        timeView.setText(formatTime(it.currentPosition) + " / " + formatTime(it.duration))
                        seekBar.setProgress(it.currentPosition.toInt())
                    }
                }
                postDelayed(this, 500)
            }
        }
        // Kept as a single instance so showControls can cancel exactly the pending hide with
        // removeCallbacks.
        hideControlsTask = Runnable { hideControls() }
    }

    override fun onBufferProgress(progress: Int) {
        // The value is applied as given against the bar's max, which onPrepared sets to the
        // duration in milliseconds.
        seekBar.setSecondaryProgress(progress)
    }

    override fun onBufferingChanged(buffering: Boolean) {
        Log.i("PlayerView", "buffering: $buffering")
        if (buffering) {
            loadingBar.show()
        } else {
            loadingBar.hide()
        }
    }

    override fun onPrepared(player: VideoPlayer) {
        Log.i("PlayerView", "prepared.")
        loadingBar.hide()
        showControls(true)
        // A 125000 ms video shows 00:00 / 02:05 here; with no player both sides read 00:00.
        timeView.setText("${formatTime(0)} / ${formatTime(mediaPlayer?.duration ?: 0)}")
        prepared = true
        paused = false
        playIcon.visibility = VISIBLE
        mediaPlayer?.let {
            // The bar's max becomes the duration in milliseconds, the same unit progressUpdater
            // writes and seekTo receives.
            seekBar.max = it.duration.toInt()
            it.setFlags(true)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        Log.i("PlayerView", "videoSizeChanged: width=$width,height=$height")
        // Always passes false, so the render view fits the whole video inside its bounds instead
        // of cropping it.
        renderView.setVideoSize(width, height, false)
    }

    fun getEpisodeData(): List<DramaEpisode> {
        return episodeAdapter.getData()
    }

    fun setCurrentEpisode(episodeName: String) {
        titleView.text = episodeName
    }

    fun setCurrentEpisode(position: Int) {
        // Marks only the item at position as selected and notifies every row; a position outside
        // the list clears every selection.
        episodeAdapter.data.forEachIndexed { index, dramaEpisode ->
            dramaEpisode.selected = index == position
            episodeAdapter.notifyItemChanged(index)
        }
    }

    /**
     * If the TextureView's surface already exists, the player is attached to it here; otherwise
     * onSurfaceTextureAvailable attaches it later, so either order of setup works.
     */
    fun setPlayer(player: Player?) {
        mediaPlayer = player
        mediaPlayer?.setListener(this)
        val surfaceTexture = renderView.surfaceTexture
        if (null != surfaceTexture) {
            Log.i("PlayerView", "setRenderer.")
            // A new Surface wrapper is built on each call.
            mediaPlayer?.setSurface(Surface(surfaceTexture))
        }
    }

    override fun isPrepared(): Boolean {
        return prepared
    }

    override fun isStarting(): Boolean {
        return paused
    }

    fun hideControls() {
        this.controlsVisible = false
        topBar.visibility = GONE
        bottomBar.visibility = GONE
        playIcon.visibility = GONE
    }

    /**
     * Any pending hide is cancelled first, so at most one five-second timer is queued; with
     * autoHide false the controls stay until something calls hideControls.
     */
    fun showControls(autoHide: Boolean) {
        this.controlsVisible = true
        topBar.visibility = VISIBLE
        bottomBar.visibility = VISIBLE
        playIcon.visibility = VISIBLE
        removeCallbacks(hideControlsTask)
        if (autoHide) {
            postDelayed(hideControlsTask, 5000)
        }
    }

    override fun setDataSource(url: String) {
        Log.i("PlayerView", "setDataSource: $url")
        loadingBar.show()
        currentUrl = url
        setKeepScreenOn(true)
        // Hiding the error overlay here clears an earlier failure whenever a new source is loaded.
        errorView.visibility = GONE
    }

    override fun onError() {
        Log.i("PlayerView", "error.")
        loadingBar.hide()
        // The screen may sleep again while the error overlay waits for the user.
        setKeepScreenOn(false)
        prepared=false
        errorView.visibility = VISIBLE
    }

    override fun onPause() {
        Log.i("PlayerView", "pause.")
        Log.i("PlayerView", "stopUpdate.")
        removeCallbacks(progressUpdater)
        setKeepScreenOn(false)
        playIcon.setImageResource(R.drawable.icon_fullscreen_player_pause)
    }

    override fun onRelease() {
        Log.i("PlayerView", "release.")
        Log.i("PlayerView", "stopUpdate.")
        removeCallbacks(progressUpdater)
        setKeepScreenOn(false)
        prepared = false
    }

    override fun onRenderingStart() {
        // Shown once the first frame renders and hidden again by onReset.
        recordNumberView.visibility = VISIBLE
        Log.i("PlayerView", "renderingStart.")
    }

    override fun onReset() {
        Log.i("PlayerView", "reset.")
        Log.i("PlayerView", "stopUpdate.")
        removeCallbacks(progressUpdater)
        recordNumberView.visibility = GONE
        setKeepScreenOn(false)
        prepared = false
        // The zero time is written directly instead of going through formatTime.
        timeView.setText("00:00 / 00:00")
        seekBar.setProgress(0)
    }

    override fun onStart() {
        Log.i("PlayerView", "start.")
        Log.i("PlayerView", "startUpdate.")
        // Removing before posting keeps a repeated onStart from queuing a second update loop.
        removeCallbacks(progressUpdater)
        postDelayed(progressUpdater, 500)
        setKeepScreenOn(true)
        playIcon.setImageResource(R.drawable.icon_fullscreen_player_start)
    }

    override fun getHostContext(): Context {
        return context
    }

    override fun onSurfaceTextureAvailable(
        surfaceTexture: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        Log.i("PlayerView", "surfaceTextureAvailable.")
        // Hands the player a Surface over the new texture if one is already set; setPlayer covers
        // the opposite order.
        mediaPlayer?.setSurface(Surface(surfaceTexture))
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Log.i("PlayerView", "surfaceTextureDestroyed.")
        mediaPlayer?.setSurface(null)
        // The player's surface is cleared first; returning true lets the TextureView release the
        // SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    fun setLikeState(isLike: Boolean) {
        if (isLike) {
            likeIcon.setImageResource(R.drawable.icon_fullscreen_player_liked)
        } else {
            likeIcon.setImageResource(R.drawable.icon_fullscreen_player_like)
        }
    }

    fun setCollectState(isCollect: Boolean) {
        if (isCollect) {
            collectIcon.setImageResource(R.drawable.icon_fullscreen_player_collected)
        } else {
            collectIcon.setImageResource(R.drawable.icon_fullscreen_player_collect)
        }
    }

    fun setEpisode(episode: List<DramaEpisode>) {
        // Writes each item's list index into its position field, which changes the caller's
        // objects, before the list goes to the adapter.
        episode.forEachIndexed { index, dramaEpisode ->
            dramaEpisode.position = index
        }
        episodeAdapter.setNewData(episode)
    }

    /** The episodes with the one at position marked. */
    fun setEpisodeData(episodes: List<DramaEpisode>, position: Int) {
        // Order matters: setEpisode replaces the adapter data before setCurrentEpisode marks a row
        // in it.
        setEpisode(episodes)
        setCurrentEpisode(position)
    }

    fun setLikeCount(count: Int) {
        likeCountView.text = CommonUtils.formatCount(count)
    }

    fun setCollectCount(count: Int) {
        collectCountView.text = CommonUtils.formatCount(count)
    }

    fun setDramaName(dramaName: String) {
        dramaNameView.text = dramaName
    }

    /**
     * Builds new FullscreenPlayerCallbacks each call and replaces the previous ones entirely;
     * handlers not set in the block are lost.
     */
    fun setActionListener(listener: FullscreenPlayerCallbacks.() -> Unit) {
        val target = FullscreenPlayerCallbacks()
        listener(target)
        actionListener = target
    }

    fun setRecordNumber(number: String) {
        recordNumberView.text = number
    }

    companion object {
        const val ZERO = MediaRenderView.DEFAULT_VALUE

        // Action indices passed to the shared click handlers
        private const val CLICK_PLAYER = 0
        private const val CLICK_LIKE = 4
        private const val CLICK_RETRY = 2
        private const val CLICK_SPEED = 3
        private const val TRIGGER_SPEED_CLOSE = 0
        private const val TRIGGER_BACK = 1
        private const val TRIGGER_REPLAY = 2
        private const val TRIGGER_COLLECT = 4
        private const val TRIGGER_EPISODE = 3
        private const val TRIGGER_NEXT = 0
        private const val TRIGGER_PLAYER = 1
        private const val TRIGGER_EPISODE_CLOSE = 2
        private const val TRIGGER_SHARE = 3

        /**
         * Converts milliseconds to mm:ss, truncating to whole seconds: 125999 ms gives 125 s,
         * minute 2, remainder 5, so 02:05. Minutes have no hour part and are not capped, so
         * 6000000 ms gives 100:00.
         */
        fun formatTime(millis: Long): String {
            val second = (millis / 1000).toInt()
            val minute = second / 60
            val remainderSecond = second - minute * 60
            var displayTime = ""
            displayTime += if (minute < 10) "0" + minute + ":" else minute.toString() + ":"
            displayTime += if (remainderSecond < 10) "0$remainderSecond" else remainderSecond
            return displayTime
        }
    }
}
