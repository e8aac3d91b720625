/*
 * Shows a vertically paged feed of recommended videos, one item per screen, and plays the item on
 * screen. Pages are loaded from the view model and either replace or extend the list depending on
 * `page`. Three coroutines collect the view model's recommend, like and collect flows for as long
 * as the view exists. Playback callbacks count the seconds played with a self-reposting handler
 * runnable, report play events, and scroll on to the next item when a video completes. EventBus
 * events from other screens change the current item's counts or seek the player, so the
 * registration in initView is paired with the unregistration in onDestroyView.
 */
package com.talrivel.playlet.home.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talrivel.playlet.CallbackDispatcher
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import com.WuLongJuChang.playlet.R
import com.github.mminng.itemvisibility.ItemVisibilityHelper
import com.talrivel.core.base.BaseFragment
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.MainActivity
import com.talrivel.playlet.choice.ChoiceTypeFragment
import com.talrivel.playlet.databinding.FragmentOptimalselectionBinding
import com.talrivel.playlet.eventbus.StateEvent
import com.talrivel.playlet.eventbus.UpdateProgress
import com.talrivel.playlet.home.HomeFragment
import com.talrivel.playlet.home.adapter.RecommendAdapter
import com.talrivel.playlet.home.viewmodel.OptimalSelectionViewModel
import com.talrivel.playlet.mediaplay.VideoPlayer
import com.talrivel.playlet.mediaplay.player.Player
import com.talrivel.playlet.mediaplay.widget.VerticalPlayerView
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.playdetail.PlayFullscreenActivity
import com.talrivel.playlet.utils.EventUtils
import com.talrivel.playlet.widget.RecommendLoadMoreView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//首页推荐
class OptimalSelectionFragment : BaseFragment<FragmentOptimalselectionBinding>(R.layout.fragment_optimalselection) {


    /**
     * Index into adapter.data of the item on screen, read by the playback callbacks, event
     * handlers and launchers. Only refreshState guards it with getOrNull; every other read indexes
     * adapter.data directly.
     */
    var currentPosition: Int = 0

    /**
     * Assigned in initView by casting parentFragment, so hosting this fragment anywhere other than
     * a HomeFragment throws there. It is read in the player's onStart.
     */
    lateinit var parent: HomeFragment

    /**
     * Every call on it is null-safe, so pause, resume, seek and release do nothing until a player
     * has been set.
     */
    var player: Player? = null

    /**
     * Refreshed by refreshState; while a view is null, only the item's data changes.
     */
    var likeIcon: ImageView? = null
    var likeCountText: TextView? = null
    var collectCountText: TextView? = null
    var collectIcon: ImageView? = null

    var playerView: VerticalPlayerView? = null
    /**
     * One-based page number of the last request. Reloads reset it to 1, load-more raises it, and a
     * failed load lowers it again.
     */
    var page = 1


    val handler = Handler()
    /**
     * Example: after 30 seconds of uninterrupted playback the runnable has run 30 times, so a
     * completion then reports 31.
     */
    var playSeconds = 1
    var autoPlayRunnable: Runnable? = null


    // 可见性检测
    val visibilityHelper = ItemVisibilityHelper()


    val viewModel: OptimalSelectionViewModel by viewModels()


    val adapter = RecommendAdapter()

    override fun initView() {
        EventBus.getDefault().register(this)
        // 播放计时，每秒累加一次
        autoPlayRunnable = Runnable {
            playSeconds++
            autoPlayRunnable?.let { handler.postDelayed(it, 1000) }
        }
        parent = parentFragment as HomeFragment

        adapter.setLoadMoreView(RecommendLoadMoreView())
        binding.recommendListview.adapter = adapter
        // Snaps scrolling so that one item fills the list at a time.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.recommendListview)

        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.recommendStateFlow
                    .collect {
                        when (it) {
                            is Result.Loading -> pageState?.e()
                            is Result.Success -> {
                                pageState?.a()

                                binding.recommendListview
                                    .viewTreeObserver.addOnGlobalLayoutListener(VisibilityLayoutListener(this@OptimalSelectionFragment))

                                // The first page replaces the list, for example after onReload.
                                // Any later page is appended.
                                if (page == 1) {
                                    adapter.setNewData(it.value.list)
                                } else {
                                    adapter.addData(it.value.list)
                                }
                                // Ends load-more for good when the server reports no next page;
                                // otherwise the adapter may ask for the next page again.
                                if (it.value.hasNextPage) {
                                    adapter.loadMoreComplete()
                                } else {
                                    adapter.loadMoreEnd()
                                }
                                adapter.setEmptyView(R.layout.layout_list_empty_dark, binding.recommendListview)
                            }

                            is Result.Failure -> {
                                pageState?.b()
                                adapter.loadMoreFail()
                                // Rolls back the increment made by the load-more listener, so the
                                // next attempt asks for the same page. Example: a failed page 3
                                // leaves page at 2, and the retry requests 3 again.
                                if (page > 1)
                                    page--
                            }
                        }
                    }
            }

            launch {
                viewModel.likeStateFlow
                    .collect(LikeFlowCollector(this@OptimalSelectionFragment))
            }

            launch {
                viewModel
                    .collectStateFlow
                    .collect(CollectFlowCollector(this@OptimalSelectionFragment))
            }
        }

        adapter.setOnLoadMoreListener({
            // Raised before the request so that the Success branch sees page > 1 and appends the
            // results.
            page++
            viewModel.getRecommend(page)
        }, binding.recommendListview)

        // The item buttons (like, collect, detail, share, fullscreen, title, contract) are handled
        // by the app's route dispatcher.
        adapter.setOnItemChildClickListener(CallbackDispatcher(6, this))
        // Tracks which list items are visible while the list scrolls.
        visibilityHelper.attachToRecyclerView(binding.recommendListview) {
            a = OptimalItemBinder(this@OptimalSelectionFragment)
            b = OptimalItemRecycler(this@OptimalSelectionFragment)
        }
    }

    override fun createBinding(view: View) = FragmentOptimalselectionBinding.bind(view)

    override fun getPageStateView() = binding.recommendListview

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // The player is released along with the view; a new view needs a new player.
        player?.release()
    }

    override fun onReload() {
        page = 1
        viewModel.getRecommend(page)
    }

    override fun isChoiceTypeFragment(): Boolean {
        // Also requests the current page as a side effect each time it is called.
        viewModel.getRecommend(page)
        return (this as Any) is ChoiceTypeFragment
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again, the feed reloads from page 1.
        if (hidden.not()) {
            onReload()
        }
    }

    /**
     * Cleared in onPause and set in onResume; the player's onStart reads it to decide whether to
     * keep playing.
     */
    var resumed = true

    override fun onPause() {
        super.onPause()
        resumed = false
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Resumes playback only while the fragment is visible, so a hidden fragment stays paused.
        if (isVisible) {
            player?.let {
                it.play(true)
            }
        }
    }

    val playbackListener = object : Player.PlaybackCallback {
        override fun onPlayerReady(player: VideoPlayer) {
            CommonUtils.logTagged("wtf", "onPrepared()")
            // playSeconds restarts at 1 for each prepared video and is then counted up by
            // autoPlayRunnable while playing; onCompletion reports it as the play duration.
            playSeconds = 1

            // 播放开始，暂停计时
            autoPlayRunnable?.let { handler.removeCallbacks(it) }
            this@OptimalSelectionFragment.player?.play(true)

            // Uses the item on screen, so currentPosition must already point at the item that just
            // became ready.
            val data = "{dramaId:" + adapter.data[currentPosition].dramaId + ",episodeId:" + adapter.data[currentPosition].episodeId + "}"
            EventUtils.sendEvent("wulong_app_play_video", data)

        }

        override fun onLoading() {}

        override fun onProgress(position: Int, state: Boolean) {}

        override fun onSeekComplete() {}

        override fun onCompletion() {
            CommonUtils.logTagged("wtf", "onCompletion()---$playSeconds")
            autoPlayRunnable?.let { handler.removeCallbacks(it) }

            EventUtils.setVideoCompletePlaybackLog(playSeconds.toString(), adapter.data[currentPosition].episodeId, adapter.data[currentPosition].dramaId)
            val recyclerView = binding.recommendListview
            // If another item follows, smooth-scrolls to it. On the last item it jumps to index 1
            // when there are at least two items and then smooth-scrolls to 0. Example: with 5
            // items at index 4, the list jumps to 1 and glides to 0. With a single item, it only
            // scrolls to 0.
            if (currentPosition < adapter.data.size - 1) {
                recyclerView.smoothScrollToPosition(currentPosition + 1)
            } else {
                if (adapter.data.size > 1) {
                    recyclerView.scrollToPosition(1)
                }
                recyclerView.smoothScrollToPosition(0)
            }
        }

        override fun onPause() {
            CommonUtils.logTagged("wtf", "onPause()---$playSeconds")
            autoPlayRunnable?.let { handler.removeCallbacks(it) }
        }

        override fun onStart() {
            CommonUtils.logTagged("wtf", "onStart()----$playSeconds")
            autoPlayRunnable?.let {
                handler.removeCallbacks(it)
                handler.postDelayed(it, 1000)
            }
            // Playback continues only when the home pager is not on its first page, the main tab
            // is 0 and the fragment is resumed. In every other case the player is paused right
            // after starting.
            if (parent.binding.homeViewpager.currentItem != 0 && (requireActivity() as MainActivity).currentTab == 0 && resumed) {
            } else {
                CommonUtils.logTagged("wtf", "player?.pause()")
                // 停止播放
                player?.pause()
            }
        }

        override fun onStop() {
            // Opens the fullscreen screen for the item on screen, passing the player's position so
            // playback can carry on from there, or 0 without a player.
            PlayFullscreenActivity.Launcher.start(
                requireActivity(),
                adapter.data[currentPosition].dramaId,
                adapter.data[currentPosition].episodeId,
                adapter.data[currentPosition].videoDrama?.name ?: "",
                adapter.data[currentPosition].videoDrama?.info ?: "",
                adapter.data[currentPosition].videoDrama?.imgUrl ?: "",
                adapter.data[currentPosition].videoDrama?.quantityNum ?: 0,
                adapter.data[currentPosition].videoDrama?.filingsNo ?: "",
                player?.currentPosition ?: 0L,
                adapter.data[currentPosition].index
            )
        }
    }


    /**
     * A like (type 0) or collect from the players for the episode on screen: its state, count
     * and icon follow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshState(event: StateEvent) {
        // Events whose position does not match the index of the item on screen are ignored, as are
        // events arriving while the list is empty.
        val item = adapter.data.getOrNull(currentPosition) ?: return
        if (item.index != event.position) return
        if (event.type == 0) {
            // A removal never takes the count below zero. Example: likeNum 0 with isAdd false
            // stays 0.
            if (event.isAdd) item.likeNum++ else if (item.likeNum > 0) item.likeNum--
            item.likeState = event.isAdd
            likeIcon?.setImageResource(if (event.isAdd) R.drawable.icon_liked else R.drawable.icon_like)
            likeCountText?.text = CommonUtils.formatCount(item.likeNum)
        } else {
            if (event.isAdd) item.collectNum++ else if (item.collectNum > 0) item.collectNum--
            item.collectState = event.isAdd
            collectIcon?.setImageResource(if (event.isAdd) R.drawable.icon_stared else R.drawable.icon_star)
            collectCountText?.text = CommonUtils.formatCount(item.collectNum)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProgress(event: UpdateProgress) {
        // Hidden instances ignore the event, so only the visible feed seeks and navigates.
        if (isVisible) {
            player?.seekTo(event.position)
            if (event.changePage) {
                // With changePage set, the detail screen opens for the item's drama at the event's
                // index.
                PlayDetailActivity.Navigator.start(
                    requireActivity()
                    , adapter.data[currentPosition].dramaId
                    , adapter.data[currentPosition].videoDrama?.name ?: ""
                    , adapter.data[currentPosition].videoDrama?.info ?: ""
                    , adapter.data[currentPosition].videoDrama?.quantityNum ?: 0
                    , adapter.data[currentPosition].videoDrama?.price ?: ""
                    , adapter.data[currentPosition].videoDrama?.filingsNo ?: ""
                    , false
                    , event.index
                )
            }
        }
    }


    /**
     * 复制口令
     */
    inner class CopyLinkAction : ((String, Int) -> Unit) {
        override fun invoke(shareUrl: String, code: Int) {
            // Only code 2 copies the share URL to the clipboard and shows the tip. Any other code
            // does nothing.
            if (code == 2) {
                val clipboardManager =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("label", shareUrl)
                clipboardManager.setPrimaryClip(clipData)
                binding.recommendDetailCopyTips.show()
            }
        }
    }

    /** The item's player starts (or resumes) when start is true. */
    private fun Player.play(start: Boolean) = setFlags(start)
}
