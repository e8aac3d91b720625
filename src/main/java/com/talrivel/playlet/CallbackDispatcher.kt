/*
 * Acts as one shared listener object for list clicks, child-view clicks, load-more,
 * swipe-to-refresh and OkHttp event-listener creation. The integer kind picks which screen type
 * target is cast to and which branch runs. The dispatcher keeps no state of its own: every branch
 * reads and writes fields, adapters and view models on that screen, then starts an activity, shows
 * a dialog or asks a view model or the DJX SDK for data. A kind that does not match the target's
 * real class fails with a ClassCastException at the first cast.
 */
package com.talrivel.playlet

import android.content.Intent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.DJXSdk
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrivel.playlet.choice.ChoiceTypeFragment
import com.talrivel.playlet.choice.fragment.ChoiceFragment
import com.talrivel.playlet.dramadetail.BuyDialogOpener
import com.talrivel.playlet.dramadetail.BuyDialogShowingCheck
import com.talrivel.playlet.dramadetail.DramaDetailActivity
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import com.talrivel.playlet.home.fragment.OptimalSelectionFragment
import com.talrivel.playlet.home.viewmodel.RecommendList
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.mediaplay.widget.FullscreenPlayerView
import com.talrivel.playlet.my.HistoryActivity
import com.talrivel.playlet.my.MyFollowFragment
import com.talrivel.playlet.my.MyLikeFragment
import com.talrivel.playlet.my.model.CollectList
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.playdetail.PlayFullscreenActivity
import com.talrivel.playlet.playdetail.ShareCopyHandler
import com.talrivel.playlet.playdetail.dialog.BottomShareDialog
import com.talrivel.playlet.playdetail.dialog.BuyEpisodeDialog
import com.talrivel.playlet.search.fragment.SearchContentFragment
import com.talrivel.playlet.search.viewmodel.SearchRankResponse
import com.talrivel.playlet.utils.csj.FirstDramaCallback
import okhttp3.Call
import okhttp3.EventListener
import com.talrivel.core.utils.AccountUtils

/**
 * Shared listener that forwards each callback to the screen held in [target],
 * chosen by [kind].
 */
class CallbackDispatcher(val kind: Int, val target: Any) :
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
    BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener,
    EventListener.Factory {
    /**
     * The same target is handed back for every call, so one EventListener instance observes all
     * calls made through the client that uses this factory.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    /**
     * Only kind 6 is routed to the recommendation feed, with RecommendList items. Any other kind
     * is treated as the play-detail screen, with DramaEpisode items. The tapped view's id then
     * selects the action.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (kind == 6) {
            val fragment = target as OptimalSelectionFragment
            val data = adapter.getItem(position) as RecommendList
            when (view.id) {
                R.id.item_recommend_like -> {
                    // true when no user is logged in
                    if (!AccountUtils.isLogin) {
                        LoginActivity.Launcher.start(fragment.requireActivity())
                    } else {
                        val loadingDialog = fragment._loadingDialog
                        // show the loading dialog after a short delay, cancelling any pending show or dismiss
                        loadingDialog.showHandler.removeCallbacks(loadingDialog.showRunnable)
                        // A pending dismiss is also cancelled so that an earlier request finishing
                        // cannot hide the dialog that is about to be shown; postDelayed counts in
                        // milliseconds, so the dialog appears only if the request is still running
                        // after 500 ms.
                        loadingDialog.dismissHandler.removeCallbacks(loadingDialog.dismissRunnable)
                        loadingDialog.showHandler.postDelayed(loadingDialog.showRunnable, 500L)
                        // The two calls differ only in the last argument, which passes the item's
                        // current likeState to the view model together with the list position for
                        // updating that row.
                        if (data.likeState) {
                            fragment.viewModel.changeLike(data.dramaId, data.episodeId, position, true)
                        } else {
                            fragment.viewModel.changeLike(data.dramaId, data.episodeId, position, false)
                        }
                    }
                }

                R.id.item_recommend_collect -> {
                    // true when no user is logged in
                    if (!AccountUtils.isLogin) {
                        LoginActivity.Launcher.start(fragment.requireActivity())
                    } else {
                        val loadingDialog = fragment._loadingDialog
                        // show the loading dialog after a short delay, cancelling any pending show or dismiss
                        loadingDialog.showHandler.removeCallbacks(loadingDialog.showRunnable)
                        loadingDialog.dismissHandler.removeCallbacks(loadingDialog.dismissRunnable)
                        loadingDialog.showHandler.postDelayed(loadingDialog.showRunnable, 500L)
                        // The current collectState is forwarded in the same way as the like state
                        // above; the leading 2 is passed through as given.
                        if (data.collectState) {
                            fragment.viewModel.changeCollect(2, position, true, data.episodeId)
                        } else {
                            fragment.viewModel.changeCollect(2, position, false, data.episodeId)
                        }
                    }
                }

                R.id.item_recommend_to_detail -> {
                    // Missing drama metadata falls back to empty strings and zero so that the
                    // launch never receives null; the true flag and data.index are forwarded as
                    // they stand.
                    PlayDetailActivity.start(
                        fragment.requireActivity(), data.dramaId,
                        data.videoDrama?.name ?: "",
                        data.videoDrama?.info ?: "",
                        data.videoDrama?.quantityNum ?: 0,
                        data.videoDrama?.price ?: "",
                        data.videoDrama?.filingsNo ?: "",
                        true, data.index
                    )
                }

                R.id.item_recommend_share -> {
                    val shareUrl = "https://share.example/pages/share/Index?dramaId=" + data.dramaId
                    val dialog = BottomShareDialog(
                        fragment.childFragmentManager,
                        fragment.CopyLinkAction()
                    )
                    dialog.shareUrl = shareUrl
                    dialog.shareTitle = data.videoDrama?.name ?: ""
                    dialog.shareDescription = data.videoDrama?.info ?: ""
                    dialog.thumbUrl = data.videoDrama?.imgUrl ?: ""
                    dialog.show(dialog.hostFragmentManager, "DIALOG_BOTTOM_SHARE")
                }

                R.id.item_recommend_fullscreen -> {
                    // The fullscreen screen receives the feed player's current position, or 0 when
                    // fragment.player is null, together with the drama fields and data.index.
                    PlayFullscreenActivity.Launcher.start(
                        fragment.requireActivity(),
                        data.dramaId,
                        data.episodeId,
                        data.videoDrama?.name ?: "",
                        data.videoDrama?.info ?: "",
                        data.videoDrama?.imgUrl ?: "",
                        data.videoDrama?.quantityNum ?: 0,
                        data.videoDrama?.filingsNo ?: "",
                        fragment.player?.currentPosition ?: 0L, data.index
                    )
                }

                R.id.item_recommend_title -> {
                    DramaDetailActivity.DramaDetailLauncher.start(
                        fragment.requireActivity(), data.dramaId, data.index
                    )
                }

                R.id.item_recommend_contract -> {
                    // The item is read from the fragment's own adapter at the same position, and
                    // only that row is rebound after hideContract changes it.
                    val item = fragment.adapter.data[position]
                    item.hideContract()
                    fragment.adapter.notifyItemChanged(position)
                }
            }
        } else {
            // Playback-detail branch: login-gated actions here show the activity's loading state
            // through showLoading instead of the delayed dialog used by the feed.
            val activity = target as PlayDetailActivity
            val data = adapter.getItem(position) as DramaEpisode
            when (view.id) {
                R.id.item_play_detail_episode_set -> {
                    activity.showEpisodeDialog()
                }

                R.id.item_play_detail_like -> {
                    if (!AccountUtils.isLogin) {
                        // Login is opened with a plain Intent on the activity's context rather
                        // than through LoginActivity.Launcher, so no result or extra is passed.
                        val context = activity.context
                        context.startActivity(
                            Intent(
                                context,
                                LoginActivity::class.java
                            )
                        )
                    } else {
                        activity.showLoading()
                        if (data.likeState) {
                            activity.viewModel.likeEpisode(
                                data.dramaId, data.episodeId, position, true
                            )
                        } else {
                            activity.viewModel.likeEpisode(
                                data.dramaId, data.episodeId, position, false
                            )
                        }
                    }
                }

                R.id.item_play_detail_collection -> {
                    if (!AccountUtils.isLogin) {
                        val context = activity.context
                        context.startActivity(
                            Intent(
                                context,
                                LoginActivity::class.java
                            )
                        )
                    } else {
                        activity.showLoading()
                        if (data.collectState) {
                            activity.viewModel.collectEpisode(
                                2, position, true, data.episodeId
                            )
                        } else {
                            activity.viewModel.collectEpisode(
                                2, position, false, data.episodeId
                            )
                        }
                    }
                }

                R.id.item_play_detail_share -> {
                    // Share data comes from the activity's drama fields rather than from the
                    // tapped episode, except for the thumbnail, which uses the episode image.
                    val shareUrl = "https://share.example/pages/share/Index?dramaId=" + activity.dramaId
                    val dialog = BottomShareDialog(
                        activity.supportFragmentManager,
                        ShareCopyHandler(activity)
                    )
                    dialog.shareUrl = shareUrl
                    dialog.shareTitle = activity.dramaName
                    dialog.shareDescription = activity.dramaDesc
                    dialog.thumbUrl = data.imgUrl
                    dialog.show(dialog.hostFragmentManager, "DIALOG_BOTTOM_SHARE")
                }

                R.id.item_play_detail_fullscreen -> {
                    // The adapter position is passed as the episode index, and the player position
                    // falls back to 0 when there is no player.
                    PlayFullscreenActivity.Launcher.start(
                        activity.context, activity.dramaId,
                        data.episodeId, activity.dramaName, activity.dramaDesc,
                        data.imgUrl, activity.episodeNum,
                        activity.recordNumber,
                        activity.player?.currentPosition ?: 0L,
                        position
                    )
                }

                R.id.item_play_detail_title -> {
                    // Here the list position is passed where the feed branch passes data.index.
                    DramaDetailActivity.DramaDetailLauncher.start(
                        activity.context,
                        activity.dramaId, position
                    )
                }

                R.id.item_play_detail_clean -> {
                    // Every episode gets the flag, but the tapped row is skipped when notifying,
                    // so only the other rows are rebound to pick up cleanScreen.
                    activity.adapter.data.forEachIndexed { index, item ->
                        item.cleanScreen = true
                        if (index != position) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                    activity.infoLayout?.visibility = View.GONE
                    activity.descriptionView?.visibility = View.GONE
                    activity.contentLayout?.visibility = View.GONE
                    activity.cleanView?.visibility = View.GONE
                    // Clean-screen mode hides the info, description, content and clean views and
                    // shows the exit view; the exit branch reverses exactly these five views.
                    activity.exitCleanView?.visibility = View.VISIBLE
                }

                R.id.item_play_detail_exit_clean -> {
                    // Mirrors the clean branch: the flag is cleared on all items, and again the
                    // tapped row is not rebound.
                    activity.adapter.data.forEachIndexed { index, item ->
                        item.cleanScreen = false
                        if (index != position) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                    activity.infoLayout?.visibility = View.VISIBLE
                    activity.descriptionView?.visibility = View.VISIBLE
                    activity.contentLayout?.visibility = View.VISIBLE
                    activity.cleanView?.visibility = View.VISIBLE
                    activity.exitCleanView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * kind 3 switches category tabs, 5 opens an episode from drama detail, 7 picks an episode in
     * the fullscreen player, and 9 opens a followed drama. Any other kind is handled as a
     * search-result click.
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (kind) {
            3 -> {
                val fragment = target as ChoiceTypeFragment
                // Tapping the tab that is already selected does nothing. For example, with
                // currentPage 0 and a tap on 2, tab 0 is deselected, tab 2 is selected,
                // currentPage becomes 2, and the ViewPager moves to page 2.
                if (fragment.currentPage != position) {
                    fragment.tabAdapter.getItem(fragment.currentPage)?.isSelect = false
                    fragment.tabAdapter.notifyItemChanged(fragment.currentPage)

                    fragment.tabAdapter.getItem(position)?.isSelect = true
                    fragment.tabAdapter.notifyItemChanged(position)
                    fragment.currentPage = position

                    fragment.binding.choiceViewpager.setCurrentItem(fragment.currentPage)
                }
            }
            5 -> { // Episode list
                val activity = target as DramaDetailActivity
                val data = adapter.getItem(position) as DramaEpisode
                // jump to play
                if (data.free == 1 || data.buyState) {
                    PlayDetailActivity.start(
                        activity.context,
                        activity.dramaId, activity.dramaName, activity.dramaInfo, activity.quantityNum,
                        activity.price, activity.filingsNo, false, position
                    )
                } else {
                    // true when no user is logged in
                    if (!AccountUtils.isLogin) {
                        val context = activity.context
                        context.startActivity(
                            Intent(
                                context,
                                LoginActivity::class.java
                            )
                        )
                    } else {
                        // BuyDialogOpener receives the episode and its position, so the purchase
                        // flow knows which entry was tapped.
                        val dialog = BuyEpisodeDialog(
                            activity.supportFragmentManager,
                            BuyDialogOpener(activity, data, position),
                            BuyDialogShowingCheck
                        )
                        // Episode numbers shown to the user are 1-based, so position 4 displays as
                        // episode 5.
                        dialog.episodeNumber = position + 1
                        dialog.onDismissCallback.invoke(true)
                        dialog.show(dialog.hostFragmentManager, "BUY_EPISODE_DIALOG")
                    }
                }
            }
            7 -> {
                val playerView = target as FullscreenPlayerView
                val data = adapter.getItem(position) as DramaEpisode
                // Re-tapping the episode that is already selected is ignored. Otherwise the loop
                // leaves exactly the tapped entry selected, the whole list is redrawn, the episode
                // panel is hidden, and the listener, if any, receives the chosen episode.
                if (!data.selected) {
                    playerView.episodeAdapter.data.forEachIndexed { index, item ->
                        item.selected = index == position
                    }
                    data.selected = true
                    playerView.episodeAdapter.notifyDataSetChanged()
                    playerView.episodeView.visibility = View.GONE
                    playerView.actionListener?.onEpisodeSelected?.invoke(data)
                }
            }
            9 -> {
                val fragment = target as MyFollowFragment
                val data = adapter.getItem(position) as CollectList.Collect
                // SDK dramas are looked up through DJX and play in the SDK player (episodes from 1)
                data.videoDrama?.takeIf { (it.videoSource ?: 0) != 0 }?.let { drama ->
                    val episode = if (data.collectType == 1) 1 else data.videoEpisode.index + 1
                    // The launch happens later, inside the request callback. If the fragment has
                    // no context by then, nothing is started.
                    DJXSdk.service().requestDrama(listOf(drama.csjVideoId), FirstDramaCallback {
                        fragment.context?.let { c -> CSJPlayDetailActivity.launch(c, drama.csjVideoId, episode, it.total * 5) }
                    })
                    // Returning here keeps SDK dramas from also opening the in-app player below; a
                    // null or zero videoSource reaches that path instead.
                    return
                }
                PlayDetailActivity.start(
                    fragment.requireActivity(), data.videoDrama?.dramaId ?: "",
                    data.videoDrama?.name ?: "",
                    data.videoDrama?.info ?: "",
                    data.videoDrama?.quantityNum ?: 0,
                    "0", data.videoDrama?.filingsNo ?: "", false,
                    if (data.collectType == 1) 0 else data.videoEpisode?.index ?: 0
                )
            }
            else -> {
                val fragment = target as SearchContentFragment
                val data = adapter.getItem(position) as SearchRankResponse
                // Source 0 opens the in-app player at episode 0 with price "0". Any other source
                // asks the DJX SDK for the drama, and DramaLoadedCallback handles the result with
                // this fragment and row.
                if (data.videoDrama.videoSource == 0) {
                    PlayDetailActivity.start(
                        fragment.requireActivity(),
                        data.dramaId,
                        data.videoDrama.name, data.videoDrama.info,
                        data.videoDrama.quantityNum, "0",
                        data.videoDrama.filingsNo ?: "", false, 0
                    )
                } else {
                    // A missing SDK id falls back to 0L in the request list.
                    val csjVideoId = data.videoDrama?.csjVideoId ?: 0L
                    val callback = SearchContentFragment.DramaLoadedCallback(fragment, data)
                    DJXSdk.service().requestDrama(
                        listOf(csjVideoId),
                        FirstDramaCallback(callback)
                    )
                }
            }
        }
    }

    /**
     * kind 4 pages the category drama list, and every other kind pages the play history. The
     * counter is advanced before the request, so after page 1 the first load-more asks for page 2.
     */
    override fun onLoadMoreRequested() {
        if (kind == 4) {
            val fragment = target as ChoiceFragment
            fragment.page += 1
            fragment.viewModel.getDrama(fragment.page, fragment.classType)
        } else {
            val activity = target as HistoryActivity
            activity.pageNumber += 1
            activity.viewModel.loadPlayRecord(activity.pageNumber)
        }
    }

    /**
     * Refresh ignores kind and always targets the like list, resetting paging to page 1 so the
     * reload starts from the first page.
     */
    override fun onRefresh() {
        val fragment = target as MyLikeFragment
        fragment.page = 1
        fragment.viewModel.loadLikeList(fragment.page)
    }
}
