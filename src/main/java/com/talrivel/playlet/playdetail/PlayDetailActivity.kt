/*
 * Plays a drama's episodes as a vertically paged list with one player per page, and keeps likes,
 * collects, play records, ads and the current page in step. Intent extras fill the drama fields
 * and the adapter, viewModel.getEpisode loads the episodes, and five view-model flows are
 * collected in lifecycleScope by collectors that are handed this activity. Player callbacks in
 * playerListener save records, send play events, run a per-second ticker and move to the next page
 * on completion. EventBus events change like and collect counts or store a target page and
 * position, which onPageActive and the player's onStart apply later. The shared fields
 * currentIndex, playerPosition, isBuy and isPlayActive carry that state between these paths.
 */
package com.talrivel.playlet.playdetail

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.talrivel.playlet.CallbackDispatcher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.gyf.immersionbar.ImmersionBar
import com.github.mminng.itemvisibility.ItemVisibilityHelper
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.databinding.ActivityPlayDetailBinding
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import com.talrivel.playlet.eventbus.OrderExitEvent
import com.talrivel.playlet.eventbus.StateEvent
import com.talrivel.playlet.eventbus.UpdateProgress
import com.talrivel.playlet.mediaplay.VideoPlayer
import com.talrivel.playlet.mediaplay.player.Player
import com.talrivel.playlet.mediaplay.widget.DetailPlayerView
import com.talrivel.playlet.my.VipCenterActivity
import com.talrivel.playlet.playdetail.adapter.PlayDetailAdapter
import com.talrivel.playlet.playdetail.dialog.BuyVipDialog
import com.talrivel.playlet.playdetail.dialog.EpisodeDialog
import com.talrivel.playlet.playdetail.dialog.RecommendDialog
import com.talrivel.playlet.playdetail.popupwindow.SpeedPopupWindow
import com.talrivel.playlet.playdetail.viewmodel.PlayDetailViewModel
import com.talrivel.playlet.utils.EventUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view fields below are nullable and every use here goes through a safe call, so an unset view
 * or player is simply skipped.
 */
class PlayDetailActivity : BaseActivity<ActivityPlayDetailBinding>() {
    val viewModel by viewModels<PlayDetailViewModel>()
    val visibilityHelper: ItemVisibilityHelper = ItemVisibilityHelper()
    /**
     * Player of the active page; pause, start, seek and release calls are skipped while it is
     * null.
     */
    var player: Player? = null
    var playerView: DetailPlayerView? = null
    /**
     * Icons and counters refreshState redraws when a like or collect changes.
     */
    var likeIcon: ImageView? = null
    var likeCountView: TextView? = null
    var starCountView: TextView? = null
    var starIcon: ImageView? = null
    var infoLayout: LinearLayout? = null
    var descriptionView: ExpandableTextView? = null
    var contentLayout: LinearLayout? = null
    var cleanView: ImageView? = null

    var exitCleanView: FrameLayout? = null
    /**
     * Set each time a drama's episodes are requested afresh, in initView and in onNewIntent for a
     * different drama.
     */
    var pendingReload = false
    var nativeAd: TTNativeExpressAd? = null
    var nativeAdLoader: TTAdNative? = null
    var nativeAdSlot: AdSlot? = null
    var dislikeCallback: BannerDislikeListener? = null
    var nativeAdListener: BannerInteractionListener? = null

    var fullScreenAdSlot: AdSlot? = null
    var fullScreenAdLoader: TTAdNative? = null
    var fullScreenAd: TTFullScreenVideoAd? = null
    var fullScreenCallback: FullScreenAdCallback? = null


    var isShowDialog = false
    var episodeNum: Int = 0

    /**
     * Offset to seek to once the next episode starts; playerListener.onStart consumes it and
     * resets it to 0, so it is applied a single time.
     */
    var playerPosition = 0L
    /**
     * One-shot flag: the next onPageActive shows the buy-VIP dialog and clears it.
     */
    var isBuy = false
    /**
     * Set by updateProgress when the target page differs from currentIndex; onPageActive scrolls
     * to index and clears it.
     */
    var isChangePage = false
    var showRecommend = false
    var index = 0

    override fun createBinding(): ActivityPlayDetailBinding {
        return ActivityPlayDetailBinding.inflate(layoutInflater)
    }

    /**
     * Refetches the episodes of the drama already open.
     */
    override fun onReload() {
        viewModel.getEpisode(dramaId)
    }

    /**
     * The adapter calls onPlayStart, which seeks the current player back to 0.
     */
    val adapter = PlayDetailAdapter(::onPlayStart)
    var episodes: List<DramaEpisode> = emptyList()
    var dramaId = ""
    var dramaName = ""
    var dramaDesc = ""

    var recordNumber = ""
    /**
     * -1 until initView reads the POSITION extra, which defaults to 0.
     */
    var currentIndex = -1
    var currentPlayIndex = -1
    var speed = 1.0f
    /**
     * False between onPause and onPageActive; a player that starts while it is false is paused
     * again in onStart.
     */
    var isPlayActive = true

    // The name the full-screen ad's listener sets this by.
    var needBuyVipOnResume by ::isBuy

    /**
     * Stores the chosen speed and applies it to the current player, if any.
     */
    val speedPopup = SpeedPopupWindow { value: Float ->
        speed = value
        player?.setSpeed(value)
    }

    override fun initView() {
        // Counts the seconds played while the episode plays; onCompletion reports the count.
        progressTicker = Runnable {
            // Reposts itself every 1000 ms while posted, so from the 1 set in onPlayerReady, 30
            // seconds of play without a pause reach 31.
            playState++
            progressTicker?.let { handler.postDelayed(it, 1000) }
        }

        // Reset first so earlier bar settings do not carry over; the top area then gains the
        // status bar height as padding so its controls sit below the bar.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.reset()
        immersionBar.transparentStatusBar()
        immersionBar.transparentNavigationBar()
        immersionBar.init()

        pendingReload = true

        // Registered here and unregistered in onDestroy; the subscribers below run on the main
        // thread.
        EventBus.getDefault().register(this)
        // Missing extras fall back to an empty string, 0 or false.
        dramaId = intent.getStringExtra("DRAMA_ID") ?: ""
        dramaName = intent.getStringExtra("DRAMA_NAME") ?: ""
        dramaDesc = intent.getStringExtra("DRAMA_DESC") ?: ""
        recordNumber = intent.getStringExtra("RECORD_NUMBER") ?: ""
        isShowDialog = intent.getBooleanExtra("SHOW_DIALOG", false)
        episodeNum = intent.getIntExtra("EPISODE_NUM", 0)
        currentIndex = intent.getIntExtra("POSITION", 0)
        // Handed to the adapter and also kept for the one seek in onStart.
        playerPosition = intent.getLongExtra("PLAY_POSITION", 0L)
        adapter.dramaName = dramaName
        adapter.dramaDesc = dramaDesc
        adapter.episodeNum = episodeNum
        adapter.playPosition = playerPosition
        // With no item animator, item changes redraw in place without change animations.
        binding.playDetailListview.itemAnimator = null
        binding.playDetailTopArea.setPadding(
            binding.playDetailTopArea.paddingStart,
            binding.playDetailTopArea.paddingTop + getStatusBarHeight(),
            binding.playDetailTopArea.paddingEnd,
            binding.playDetailTopArea.paddingBottom
        )
        binding.playDetailBack.setOnClickListener { finish() }
        binding.playDetailSpeed.setOnClickListener {
            speedPopup.showAsDropDown(it)
        }

        binding.playDetailListview.adapter = adapter
        // Makes each fling settle on exactly one page.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.playDetailListview)

        // Track which item's player view gains or loses focus while paging
        visibilityHelper.attachToRecyclerView(binding.playDetailListview, R.id.item_play_detail_player_view) {
            a = ItemActivatedHandler(this@PlayDetailActivity)
            b = ItemDeactivatedHandler(this@PlayDetailActivity)
        }
        // Like, collect, share, fullscreen, title, clean screen and the episode picker of each page
        adapter.setOnItemChildClickListener(CallbackDispatcher(2, this))
        viewModel.getEpisode(dramaId)

        // Each collect suspends for as long as its flow runs, so every flow needs its own child
        // coroutine; all are cancelled with lifecycleScope.
        lifecycleScope.launch {
            launch { collectStars() }
            launch { collectLikes() }
            launch { collectPlayInfo() }
            launch { collectAds() }
            launch { collectEpisodes() }
        }
        // The episode picker opens at start only when the SHOW_DIALOG extra was true.
        if (isShowDialog) {
            showEpisodeDialog()
        }
        // Requests the ad position for the info area once per creation.
        viewModel.getAdPosition("video_info", false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Removing the ticker stops it reposting itself after the activity is gone.
        progressTicker?.let { handler.removeCallbacks(it) }
        player?.release()
        nativeAd?.destroy()
        fullScreenAd?.mediationManager?.destroy()
    }

    /**
     * Same drama: jump to the requested page; another drama: reset the fields as initView does and
     * reload.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val incomingDramaId = intent.getStringExtra("DRAMA_ID") ?: ""
        if (dramaId == incomingDramaId) {
            // Example: currentIndex 2 and POSITION 7 give true, so the list jumps to 6 and after
            // 100 ms smooth-scrolls one page to 7; currentIndex 7 and POSITION 2 jump to 3 (if the
            // data has more than 3 items) and scroll back to 2.
            val downState = currentIndex < intent.getIntExtra("POSITION", 0)
            currentIndex = intent.getIntExtra("POSITION", 0)
            if (downState) {
                if (currentIndex - 1 > -1) {
                    binding.playDetailListview.scrollToPosition(currentIndex - 1)
                }
            } else {
                if (adapter.data.size > currentIndex + 1) {
                    binding.playDetailListview.scrollToPosition(currentIndex + 1)
                }
            }
            // The short delay lets the jump take effect before the animated scroll starts.
            lifecycleScope.launch {
                delay(100L)
                binding.playDetailListview.smoothScrollToPosition(currentIndex)
            }
        } else {
            pendingReload = true

            dramaId = intent.getStringExtra("DRAMA_ID") ?: ""
            dramaName = intent.getStringExtra("DRAMA_NAME") ?: ""
            dramaDesc = intent.getStringExtra("DRAMA_DESC") ?: ""
            recordNumber = intent.getStringExtra("RECORD_NUMBER") ?: ""
            isShowDialog = intent.getBooleanExtra("SHOW_DIALOG", false)
            episodeNum = intent.getIntExtra("EPISODE_NUM", 0)
            currentIndex = intent.getIntExtra("POSITION", 0)
            adapter.dramaName = dramaName
            adapter.dramaDesc = dramaDesc
            adapter.episodeNum = episodeNum
            viewModel.getEpisode(dramaId)
        }
    }

    override fun onPause() {
        super.onPause()
        // Lets playerListener.onStart pause any playback that begins while the page is hidden.
        isPlayActive = false
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        onPageActive()
    }

    /** The page is in front again: resumed, or a full-screen ad shown over it has closed. */
    fun onPageActive() {
        isPlayActive = true
        Log.e("wtf", "onResume")
        player?.start()
        // First action opens the VIP center; the second resumes playback with force = true.
        if (isBuy) {
            isBuy = false
            val dialog = BuyVipDialog(supportFragmentManager, {
                VipCenterActivity.Launcher.start(context)
            }, {
                player?.start(force = true)
            })
            dialog.show(supportFragmentManager, "BUY_VIP_DIALOG")
        }
        if (isChangePage) {
            isChangePage = false
            // Same two-step scroll as selectEpisode: jump to the neighbour of index, then animate
            // the last page; currentIndex is left to change elsewhere.
            if (currentIndex < index) {
                if (index - 1 > -1) {
                    binding.playDetailListview.scrollToPosition(index - 1)
                }
            } else {
                if (adapter.data.size > index + 1) {
                    binding.playDetailListview.scrollToPosition(index + 1)
                }
            }
            lifecycleScope.launch {
                delay(100L)
                binding.playDetailListview.smoothScrollToPosition(index)
            }
        }
    }

    /**
     * Created with the activity on the main thread, so the ticker runs there.
     */
    val handler = Handler()
    /**
     * Seconds counter for the current episode; reset to 1 in onPlayerReady.
     */
    var playState = 1
    var progressTicker: Runnable? = null

    override fun getPageStateView(): View {
        return binding.playDetailListview
    }

    /**
     * Every callback that reads adapter.data[currentIndex] needs currentIndex to be a valid index
     * into the loaded data when it fires.
     */
    val playerListener = object : Player.PlaybackCallback {
        // Stopping the player opens the fullscreen screen.
        override fun onStop() = onFullscreen()
        override fun onSeekComplete() {}

        override fun onPlayerReady(player: VideoPlayer) {
            Log.e("wtf", "onPrepared")
            playState = 1
            progressTicker?.let { handler.removeCallbacks(it) }
            // The ticker was removed above; onStart, which follows playback, posts it again.
            player.start(prepared = true)
            // Builds the event's argument string from the current episode's drama and episode ids.
            val arguments = "{dramaId:${adapter.data[currentIndex].dramaId},episodeId:${adapter.data[currentIndex].episodeId}}"
            EventUtils.sendEvent("wulong_app_play_video", arguments)
        }

        override fun onLoading() {
            // Records which page started loading and requests the ad for the "play" position.
            currentPlayIndex = currentIndex
            viewModel.getAdPosition("play", false)
        }



        override fun onProgress(position: Int, isFinished: Boolean) {
            Log.e("play_Record", "saveRecord: ${position}")
            // Nothing is saved while the user must log in.
            if (viewModel.needLogin()) {
                return
            }
            // The end-of-episode flag is saved as the record's finish state, 1 or 0.
            viewModel.savePlayRecord(position, if (isFinished) 1 else 0, dramaId, adapter.data[currentIndex].episodeId)
        }

        override fun onAddRecord() {
            Log.w("play_Record", "addRecord.")
            viewModel.addRecord(dramaId, adapter.data[currentIndex].episodeId)
        }

        override fun onFullscreen() {
            // Hands over the current playback position and page so the fullscreen screen can
            // resume there; the image is always that of the first episode.
            PlayFullscreenActivity.Launcher.start(
                context,
                dramaId,
                adapter.data[currentIndex].episodeId,
                dramaName,
                dramaDesc,
                adapter.data[0].imgUrl,
                episodeNum,
                recordNumber,
                player?.currentPosition ?: 0L,
                currentIndex
            )
        }

        override fun onCompletion() {
            CommonUtils.logE("wtf", "onCompletion()---${playState}")
            progressTicker?.let { handler.removeCallbacks(it) }
            // Reports the seconds counter as the watch length for this episode.
            EventUtils.setVideoCompletePlaybackLog(playState.toString(), adapter.data[currentIndex].episodeId, dramaId)
            // Example: with 10 episodes, index 8 scrolls to 9, while index 9 fails the test and
            // shows the recommend dialog instead.
            if (currentIndex < adapter.data.size - 1) {
                binding.playDetailListview.smoothScrollToPosition(currentIndex + 1)
            } else {
                val dialog = RecommendDialog(supportFragmentManager)
                dialog.dramaId = dramaId
                dialog.show(dialog.manager, "DIALOG_RECOMMEND")
            }
        }


        override fun onPause() {
            CommonUtils.logE("wtf", "onPause()---${playState}")
            // The counter is kept, so resuming continues from the same count.
            progressTicker?.let { handler.removeCallbacks(it) }
        }

        override fun onStart() {
            CommonUtils.logE("wtf", "onStart()----${playState}")
            progressTicker?.let {
                // Removing before posting keeps a single ticker chain; two chains would count 2
                // per second.
                handler.removeCallbacks(it)
                handler.postDelayed(it, 1000)
            }
            // Seeks only for a stored offset above 0, then clears it.
            if (playerPosition > 0) {
                player?.seekTo(playerPosition)
                playerPosition = 0L
            }
            // Playback that starts while the page is hidden is paused at once; otherwise the pause
            // ad view is emptied and hidden.
            if (!isPlayActive) {
                player?.pause()
            } else {
                binding.playDetailPauseAdView.visibility = View.GONE
                binding.playDetailPauseAdView.removeAllViews()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playAction(event: OrderExitEvent) {
        // Asks the view model for the play code of the current episode; the result arrives on
        // playCodeState.
        viewModel.loadPlayCode(currentIndex, dramaId, adapter.data[currentIndex].episodeId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshState(event: StateEvent) {
        // Type 0 is a like, any other type a collect; event.position picks the item, while the
        // icons redrawn are the ones held in the fields. Example: likeNum 12 becomes 13 on add.
        if (event.isAdd) {
            if (event.type == 0) {
                adapter.data[event.position].likeNum = adapter.data[event.position].likeNum + 1
                adapter.data[event.position].likeState = true
                likeIcon?.setImageResource(R.drawable.icon_liked)
                likeCountView?.text = CommonUtils.formatCount(adapter.data[event.position].likeNum)
            } else {
                adapter.data[event.position].collectNum = adapter.data[event.position].collectNum + 1
                adapter.data[event.position].collectState = true
                starCountView?.text = CommonUtils.formatCount(adapter.data[event.position].collectNum)
                starIcon?.setImageResource(R.drawable.icon_stared)
            }
        } else {
            if (event.type == 0) {
                // Counts never go below 0 on removal, e.g. a likeNum of 0 stays 0.
                if (adapter.data[event.position].likeNum > 0) {
                    adapter.data[event.position].likeNum = adapter.data[event.position].likeNum - 1
                }
                adapter.data[event.position].likeState = false
                likeIcon?.setImageResource(R.drawable.icon_like)
                likeCountView?.text = CommonUtils.formatCount(adapter.data[event.position].likeNum)
            } else {
                // Same clamp as for likes: a collectNum of 0 stays 0.
                if (adapter.data[event.position].collectNum > 0) {
                    adapter.data[event.position].collectNum = adapter.data[event.position].collectNum - 1
                }
                starCountView?.text = CommonUtils.formatCount(adapter.data[event.position].collectNum)
                adapter.data[event.position].collectState = false
                starIcon?.setImageResource(R.drawable.icon_star)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProgress(event: UpdateProgress) {

        Log.e("updateProgress", "progress=${event.progress}")
        Log.e("updateProgress", "index=${event.index}")
        Log.e("wtf", "changePage: ${event.changePage}")

        // Stored only; onPageActive scrolls to index and onStart seeks to playerPosition. Example:
        // currentIndex 3 and index 5 set isChangePage, so onPageActive jumps to 4 and animates to
        // 5.
        index = event.index
        playerPosition = event.progress
        showRecommend = event.showRecommend
        isChangePage = index != currentIndex
    }

    fun showEpisodeDialog() {
        // A picked episode goes to selectEpisode.
        val dialog = EpisodeDialog(supportFragmentManager, ::selectEpisode)
        dialog.dramaId = dramaId
        dialog.dramaName = dramaName
        dialog.episodeNum = episodeNum
        dialog.currentPosition = currentIndex
        dialog.show(dialog.manager, "DIALOG_EPISODE")
    }

    private fun onPlayStart() {
        // Restarts the current episode from the beginning.
        player?.seekTo(0L)
    }

    private fun selectEpisode(index: Int) {
        // Jumps to the page next to index on the near side, then animates the last step after 100
        // ms, so a long jump shows as a one-page scroll.
        if (currentIndex < index) {
            if (index - 1 > -1) {
                binding.playDetailListview.scrollToPosition(index - 1)
            }
        } else {
            if (adapter.data.size > index + 1) {
                binding.playDetailListview.scrollToPosition(index + 1)
            }
        }
        lifecycleScope.launch {
            delay(100L)
            binding.playDetailListview.smoothScrollToPosition(index)
        }
    }

    /**
     * Each collector holds the activity and handles results of its flow; collect does not return
     * while the flow stays active.
     */
    suspend fun collectEpisodes() {
        viewModel.episodeState.collect(EpisodeStateCollector(this))
    }

    suspend fun collectAds() {
        viewModel.adState.collect(PlayDetailAdLoadCollector(this))
    }

    suspend fun collectStars() {
        viewModel.collectState.collect(CommentStateCollector(this))
    }

    suspend fun collectPlayInfo() {
        viewModel.playCodeState.collect(PlayInfoStateCollector(this))
    }

    suspend fun collectLikes() {
        viewModel.likeState.collect(LikeStateCollector(this))
    }

    companion object Navigator {
        /**
         * Puts the extras initView and onNewIntent read; playPosition 0 means no seek in onStart.
         */
        fun start(
            context: Context,
            dramaId: String,
            dramaName: String,
            dramaDesc: String,
            episodeNum: Int,
            dramaPrice: String,
            recordNumber: String,
            showDialog: Boolean,
            index: Int,
            playPosition: Long = 0L
        ) {
            val intent = Intent(context, PlayDetailActivity::class.java).apply {
                putExtra("DRAMA_ID", dramaId)
                putExtra("DRAMA_NAME", dramaName)
                putExtra("DRAMA_DESC", dramaDesc)
                putExtra("EPISODE_NUM", episodeNum)
                putExtra("DRAMA_PRICE", dramaPrice)
                putExtra("RECORD_NUMBER", recordNumber)
                putExtra("SHOW_DIALOG", showDialog)
                putExtra("POSITION", index)
                putExtra("PLAY_POSITION", playPosition)
            }
            context.startActivity(intent)
        }
    }
}

// The collectors under the activity's names; the view model's flows carry untyped results.
@Suppress("UNCHECKED_CAST")
private fun EpisodeStateCollector(activity: PlayDetailActivity) = EpisodeListCollector(activity) as FlowCollector<Result<Any?>>
@Suppress("UNCHECKED_CAST")
private fun CommentStateCollector(activity: PlayDetailActivity) = CollectResultCollector(activity) as FlowCollector<Result<Any?>>
@Suppress("UNCHECKED_CAST")
private fun PlayInfoStateCollector(activity: PlayDetailActivity) = PlayDetailStateCollector<Any>(activity) as FlowCollector<Result<Any?>>
@Suppress("UNCHECKED_CAST")
private fun LikeStateCollector(activity: PlayDetailActivity) = LikeResultCollector(activity) as FlowCollector<Result<Any?>>

// DramaEpisode's bought flag and UpdateProgress's position under the names this package reads.
fun DramaEpisode.isBuyState() = buyState
val UpdateProgress.progress get() = position
