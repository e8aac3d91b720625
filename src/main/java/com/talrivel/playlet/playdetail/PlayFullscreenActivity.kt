/*
 * Plays a drama's episodes in a full-screen player with the system bars hidden, and reports where
 * playback stopped back to the caller through EventBus UpdateProgress events. Launcher.start packs
 * the drama and its starting episode into Intent extras. initView reads them, connects the
 * VideoPlayer to the video controller, asks the view model for the episode list and the first play
 * code, and collects five view-model flows whose collectors are given the activity itself. Every
 * episode change goes through selectEpisode, which updates the shown episode and the like and
 * collect fields, then requests a new play code. The player is prepared only when that code
 * arrives.
 */
package com.talrivel.playlet.playdetail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.talrivel.core.base.BaseActivity
import com.talrivel.playlet.databinding.ActivityPlayFullscreenBinding
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import com.talrivel.playlet.eventbus.UpdateProgress
import com.talrivel.playlet.mediaplay.VideoPlayer
import com.talrivel.playlet.mediaplay.player.Player
import com.talrivel.playlet.playdetail.viewmodel.PlayDetailViewModel
import kotlinx.coroutines.flow.FlowCollector
import com.talrivel.core.http.Result as HttpResult
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PlayFullscreenActivity : BaseActivity<ActivityPlayFullscreenBinding>() {

    // 广告相关属性
    var adNative: TTAdNative? = null
    /**
     * Set when a full-screen ad loads, so that onDestroy can destroy its mediation manager.
     */
    var fullScreenAd: TTFullScreenVideoAd? = null
    /**
     * When non-null, it receives each ad interaction callback before the activity reacts.
     */
    var adHelper: AdInteractionListener? = null
    var adSlot: AdSlot? = null
    // 当前集的点赞、收藏状态与数量
    var likeState = false
    var collectState = false
    var collectCount = 0  // 收藏数
    var likeCount = 0  // 点赞数

    val viewModel by viewModels<PlayDetailViewModel>()
    val player = VideoPlayer()

    /**
     * True between onResume and onPause, false while the activity is paused.
     */
    var resumed = true
    /**
     * Null until the episode list arrives. While it is null, the next-episode checks see a size of
     * 0, so there is no next episode and the end-of-drama branch is taken.
     */
    var episodeList: List<DramaEpisode>? = null
    var dramaId = ""
    var episodeId = ""
    var dramaName = ""
    var dramaInfo = ""
    var dramaCover = ""
    private var recordNumber = ""
    /**
     * A start offset taken from the intent. onPlayerReady seeks to it and then resets it to 0, so
     * only the first prepared episode resumes partway through.
     */
    private var playPosition: Long = 0
    /**
     * Index of the current episode in the controller's episode data. selectEpisode sets it from
     * episode.position.
     */
    var position: Int = 0

    override fun createBinding() = ActivityPlayFullscreenBinding.inflate(layoutInflater)

    @SuppressLint("SourceLockedOrientationActivity")
    override fun initView() {
        with(ImmersionBar.with(this)) {
            reset()
            hideBar(BarHide.FLAG_HIDE_BAR)
            init()
        }

        dramaId = intent.getStringExtra(DRAMA_ID).orEmpty()
        episodeId = intent.getStringExtra(EPISODE_ID).orEmpty()
        dramaName = intent.getStringExtra(DRAMA_NAME).orEmpty()
        dramaInfo = intent.getStringExtra(DRAMA_INFO).orEmpty()
        dramaCover = intent.getStringExtra(DRAMA_COVER).orEmpty()
        recordNumber = intent.getStringExtra(RECORD_NUMBER).orEmpty()
        playPosition = intent.getLongExtra(PLAY_POSITION, 0L)
        intent.getIntExtra(DRAMA_COUNT, 0)

        // Falls back to defaultIndex (0), the first episode, when the caller passed no position.
        position = intent.getIntExtra(POSITION, defaultIndex)

        // Back passes the player's current position and the episode index to the caller before
        // closing, so the caller can resume at the same point.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                EventBus.getDefault().post(
                    UpdateProgress(
                        player.currentPosition,
                        position
                    )
                )
                finish()
            }
        })

        (binding.videoController).apply {
            setPlayer(this@PlayFullscreenActivity.player)

            if (!TextUtils.isEmpty(recordNumber)) {
                setRecordNumber("备案号：$recordNumber")
            }

            this@PlayFullscreenActivity.player.callback = object : Player.PlaybackCallback {
                override fun onStart() {
                }

                override fun onPause() {
                }

                override fun onLoading() {
                }

                // Seeks to the pending offset, then clears it so that later episodes prepared in
                // this activity start at 0.
                override fun onPlayerReady(player: VideoPlayer) {
                    player.seekTo(playPosition)
                    playPosition = 0
                }

                override fun onCompletion() {
                    Log.e("wtf", "_position: $position")
                    // With 10 episodes, position 8 is below 9, so episode 9 is selected. At
                    // position 9 the drama is over, so an end event is posted and the activity
                    // closes.
                    if (position < ((episodeList?.size ?: 0) - 1)) {
                        episodeList?.let {
                            playPosition = 0
                            // selectEpisode updates position first, so the following
                            // setCurrentEpisode call receives the new index.
                            selectEpisode(it[position + 1])
                            setCurrentEpisode(this@PlayFullscreenActivity.position)
                        }
                    } else {
                        EventBus.getDefault().post(UpdateProgress(position, 0L, true, true))
                        finish()
                    }
                }

                override fun onStop() {
                }
                override fun onSeekComplete() {}
                override fun onUserPause() {
                    // A pause from the controls asks for the landscape pause ad.
                    viewModel.getAdPosition("play_transverse", false)
                }

                override fun onProgress(
                    progress: Int,
                    isFinished: Boolean
                ) {
                    Log.w("play_Record", "saveRecord-full: $progress")
                    // Progress is saved only while recording is enabled. The flag passed is 1 at the
                    // episode's end (finished) and 0 otherwise.
                    if (!viewModel.needLogin()) {
                        viewModel.savePlayRecord(progress, if (isFinished) 1 else 0, dramaId, episodeId)
                    }
                }
            }

            setActionListener {
                onHideRequested {
                    // Lets the orientation follow the sensor again before the exit action runs.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

                    FullscreenExitAction(this@PlayFullscreenActivity)()
                }
                // Reloads the current content after a playback error.
                onRetryRequested {
                    player.resetContent()
                }
                onReplayRequested {
                    player.seekTo(0)
                    player.start()
                }

                onNextRequested {
                    Log.e("wtf", "position: $position")
                    // This uses the same bounds check as completion, but at the last episode Next
                    // does nothing and the activity stays open.
                    if (position < ((episodeList?.size ?: 0) - 1)) {
                        episodeList?.let {
                            selectEpisode(it[this@PlayFullscreenActivity.position + 1])
                            setCurrentEpisode(this@PlayFullscreenActivity.position)
                        }
                    }
                }
                onEpisodeSelected {
                    // An episode picked from the list always starts from its beginning.
                    playPosition = 0
                    selectEpisode(it)
                }
                onLikeRequested = FullscreenLikeAction(this@PlayFullscreenActivity)
                onCollectRequested = FullscreenCollectAction(this@PlayFullscreenActivity)
                onShareRequested = ShareDialogAction(this@PlayFullscreenActivity)
            }
        }

        viewModel.getEpisode(dramaId)
        viewModel.loadPlayCode(0, dramaId, episodeId)

        // Each collect runs in its own child coroutine, so all five flows are collected at the
        // same time. lifecycleScope cancels them when the activity is destroyed.
        lifecycleScope.launch {
            val activity = this@PlayFullscreenActivity
            launch { viewModel.episodeState.collect(PlayFullscreenEpisodeCollector(activity) as FlowCollector<HttpResult<Any?>>) }
            launch { viewModel.playCodeState.collect(PlayFullscreenPlayCodeCollector(activity) as FlowCollector<HttpResult<Any?>>) }
            launch { viewModel.likeState.collect(PlayFullscreenLikeStateCollector(activity) as FlowCollector<HttpResult<Any?>>) }
            launch { viewModel.collectState.collect(CollectStateCollector(activity)) }
            launch { viewModel.adState.collect(PlayFullscreenAdLoadCollector(activity)) }
        }
    }

    // The page's earlier handling of the same results, as kotlin Results; the collectors above do
    // this work now.
    private fun processEpisodeFlow(dramaResult: Result<DramaEntity>) {
        dramaResult.onSuccess {
            it.data?.let { data ->
                with(binding.videoController) {
                    setDramaName(it.data.title)

                    setEpisodeData(it.data.episodes, position)
                    // 设置点赞数量和收藏数量
                    setLikeCount(it.data.likeNum)
                    setCollectCount(it.data.collectNum)
                }
                episodeList = it.data.episodes

                // Replaces the intent's index with the episode's own position field. If the index
                // from the intent is outside the list, this lookup throws.
                position = it.data.episodes[position].position
            }
        }
    }

    private fun processPlayCodeFlow(codeResult: Result<CodeEntity>) {
        codeResult.onSuccess {
            it.data?.let { code ->
                if (!TextUtils.isEmpty(code.recordNumber)) {
                    binding.videoController.setRecordNumber("备案号：${code.recordNumber}")
                }
                // Loads the episode's play code once it arrives, after the record number has been
                // updated.
                player.prepare(code.playCode, true, false)
            }
        }
    }

    private fun processLikeFlow(likeResult: Result<LikeStateEntity>) {
        likeResult.onSuccess {
            it.data?.let { data ->
                // 设置点赞状态
                binding.videoController.setLikeState(data.likeState == 1)
            }
        }
        likeResult.onFailure {
            // 查询失败时的处理
            it.message?.let { msg -> toast(msg) }
        }
    }

    private fun processCollectFlow(collectResult: Result<LikeStateEntity>) {
        collectResult.onSuccess {
            it.data?.let { data ->
                // 设置收藏状态
                binding.videoController.setCollectState(data.collectState == 1)
            }
        }
        collectResult.onFailure {
            // 查询失败时的处理
            it.message?.let { msg -> toast(msg) }
        }
    }

    private fun processAdLoadFlow(adResult: Result<TTFullScreenVideoAd>) {
        adResult.onSuccess {
            // Kept so that onDestroy can release it. The listener is attached before
            // showFullScreenVideoAd so that onAdShow is not missed.
            fullScreenAd = it
            it.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    adHelper?.onAdShow()
                    Log.e("Ad", "全屏视频广告显示")
                    // The episode is paused while the ad covers the screen.
                    player.pause()
                }

                override fun onAdVideoBarClick() {
                    Log.e("Ad", "全屏视频广告被点击")
                    adHelper?.onAdVideoBarClick()
                }

                override fun onAdClose() {
                    adHelper?.onAdClose()
                    // 重置广告状态
                    viewModel.resetAdState()
                    if (position < ((episodeList?.size ?: 0) - 1)) {
                        episodeList?.let { list -> selectEpisode(list[position + 1]) }
                    } else {
                        EventBus.getDefault().post(UpdateProgress(position, 0L, true, true))
                        finish()
                    }
                }

                override fun onVideoComplete() {
                    Log.e("Ad", "全屏视频广告播放完成")
                    adHelper?.onVideoComplete()
                }

                override fun onSkippedVideo() {
                    adHelper?.onSkippedVideo()
                    Log.e("Ad", "全屏视频广告跳过")
                }
            })
            it.showFullScreenVideoAd(this)
        }
        adResult.onFailure {
            // First failure: adRetries becomes 1 and the ad reloads 3 s later. Second failure:
            // adRetries becomes 2. Third failure: the counter is reset to 0 and playback moves on
            // without the ad. The error message is shown as a toast on every failure.
            if (adRetries < 2) { // 最多重试2次
                adRetries++
                Handler(Looper.getMainLooper()).postDelayed({
                    // The delayed reload runs on the main looper.
                    viewModel.loadFullScreenAd()
                }, 3000) // 延迟3秒后重试
            } else {
                adRetries = 0
                // 最多重试2次后仍然失败，则直接跳转到下一个视频
                if (position < ((episodeList?.size ?: 0) - 1)) {
                    episodeList?.let { list -> selectEpisode(list[position + 1]) }
                } else {
                    EventBus.getDefault().post(UpdateProgress(position, 0L, true, true))
                    finish()
                }
            }
            it.message?.let { msg -> toast(msg) }
        }
    }

    private var adRetries = 0  // 广告重试计数器

    private fun toast(message: String) = showToast(message)

    fun selectEpisode(episode: DramaEpisode) {
        // Only episodes with free equal to 1 play here. Any other episode closes full screen and
        // hands that episode's position to the caller through the event.
        if (episode.free == 1) {
            position = episode.position
            episodeId = episode.episodeId
            // Indexed by episode.position, so that field must be a valid index into the
            // controller's episode data.
            val episodeData = binding.videoController.getEpisodeData()
            // 设置不带片名的剧集名称和简介
            val episodeName = episodeData[position].name
            // A null or empty description becomes an empty string, so the label never reads as
            // null.
            val episodeDesc = if (TextUtils.isEmpty(episodeData[position].desc)) "" else episodeData[position].desc
            binding.videoController.setCurrentEpisode("$episodeName $episodeDesc")
            binding.videoController.setLikeState(episodeData[position].likeState)
            binding.videoController.setLikeCount(episodeData[position].likeNum)
            binding.videoController.setCollectState(episodeData[position].collectState)
            binding.videoController.setCollectCount(episodeData[position].collectNum)
            // The like and collect buttons act on this episode from now on.
            likeState = episodeData[position].likeState
            likeCount = episodeData[position].likeNum
            collectState = episodeData[position].collectState
            collectCount = episodeData[position].collectNum
            // The new URL is not set at this point. It is reset when the play-code result for this
            // episode reaches PlayFullscreenPlayCodeCollector.
            viewModel.loadPlayCode(0, dramaId, episode.episodeId)
        } else {
            EventBus.getDefault().post(UpdateProgress(0L, episode.position, true))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released when the activity is destroyed.
        player.release()
        fullScreenAd?.mediationManager?.destroy()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Playback stops whenever the activity leaves the foreground.
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        player.setFlags(true)
    }

    /** Keeps the controls up for another full auto-hide period. */
    fun resetIdleTimer() = binding.videoController.showControls(true)

    /**
     * The companion builds the Intent with the same private keys that initView reads, so the
     * extras for both sides are defined in one place.
     */
    class Launcher {
        companion object {
            fun start(
                context: Context,
                dramaId: String,
                episodeId: String,
                dramaName: String,
                dramaInfo: String,
                dramaCover: String,
                dramaCount: Int,
                recordNumber: String,
                playPosition: Long,
                position: Int
            ) {
                val intent = Intent(context, PlayFullscreenActivity::class.java).apply {
                    putExtra(DRAMA_ID, dramaId)
                    putExtra(EPISODE_ID, episodeId)
                    putExtra(DRAMA_NAME, dramaName)
                    putExtra(DRAMA_INFO, dramaInfo)
                    putExtra(DRAMA_COVER, dramaCover)
                    putExtra(DRAMA_COUNT, dramaCount)
                    putExtra(RECORD_NUMBER, recordNumber)
                    putExtra(PLAY_POSITION, playPosition)
                    putExtra(POSITION, position)
                }
                context.startActivity(intent)
            }
        }
    }

    companion object {
        /**
         * The episode index used when the intent has no POSITION extra.
         */
        private const val defaultIndex = 0
        /**
         * Extra keys shared by Launcher.start and initView. Changing a key changes both sides.
         */
        private const val DRAMA_ID = "DRAMA_ID"
        private const val EPISODE_ID = "EPISODE_ID"
        private const val DRAMA_NAME = "DRAMA_NAME"
        private const val DRAMA_INFO = "DRAMA_INFO"
        private const val DRAMA_COVER = "DRAMA_COVER"
        private const val DRAMA_COUNT = "DRAMA_COUNT"
        private const val RECORD_NUMBER = "RECORD_NUMBER"
        private const val PLAY_POSITION = "PLAY_POSITION"
        private const val POSITION = "POSITION"
    }
}

// The results the process functions read: the drama with its episodes and counts, the play code
// with its record number, the like and collect states (1 set).
private class DramaEntity(val data: Drama) { class Drama(val title: String, val episodes: List<DramaEpisode>, val likeNum: Int, val collectNum: Int) }
/**
 * An empty record number leaves the current label in place, while the play code is always passed
 * to the player.
 */
private class CodeEntity(val data: Code) { class Code(val recordNumber: String, val playCode: String) }
/**
 * A value of 1 means the state is set. Any other value means it is not.
 */
private class LikeStateEntity(val data: States) { class States(val likeState: Int, val collectState: Int) }
