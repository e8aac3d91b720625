/*
 * Routes callbacks from several screens through one listener class: each instance pairs an integer
 * route with a target object, and each callback switches on that route and casts the target to the
 * screen type it expects before touching that screen's fields, adapters and view model. Activity
 * and fragment results ignore the route and invoke the target as a function. Refresh resets a page
 * counter to 1 and reloads, while load-more increments it first. Item clicks read the tapped
 * adapter item and then open PlayDetailActivity, request the drama from the DJX SDK through a
 * FirstDramaCallback, or update a dialog's selection. A route paired with the wrong target type
 * fails with a ClassCastException, and unlisted routes fall to each when's else branch.
 */
package com.talrivel.playlet

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talrivel.core.base.ConfirmDialog
import com.talrivel.playlet.choice.fragment.ChoiceFragment
import com.talrivel.playlet.choice.viewmodel.DramaList
import com.talrivel.playlet.dramadetail.DramaDetailActivity
import com.talrivel.playlet.dramadetail.DramaDetailCallback
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import com.talrivel.playlet.dramadetail.model.DramaRecommend
import com.talrivel.playlet.home.fragment.OptimalSelectionFragment
import com.talrivel.playlet.mediaplay.widget.FullscreenPlayerView
import com.talrivel.playlet.my.HistoryActivity
import com.talrivel.playlet.my.MyFollowFragment
import com.talrivel.playlet.my.MyFragment
import com.talrivel.playlet.my.MyHistoryDramaClickHandler
import com.talrivel.playlet.my.MyLikeFragment
import com.talrivel.playlet.my.MyOrderActivity
import com.talrivel.playlet.my.model.LikeList
import com.talrivel.playlet.my.model.PlayRecord
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.playdetail.dialog.CSJDramaGalleryDialog
import com.talrivel.playlet.playdetail.dialog.EpisodeDialog
import com.talrivel.playlet.playdetail.dialog.RecommendDialog
import com.talrivel.playlet.playdetail.model.RecommendDrama
import com.talrivel.playlet.playdetail.popupwindow.SpeedModel
import com.talrivel.playlet.search.SearchActivity
import com.talrivel.playlet.search.fragment.SearchResultFragment
import com.talrivel.playlet.utils.csj.FirstDramaCallback

/**
 * Shared listener that forwards each callback to the [target], choosing the handling by the [route] id.
 */
class RouteDispatcher(@JvmField val route: Int, @JvmField val target: Any) :
    ActivityResultCallback<Any?>,
    FragmentResultListener,
    SwipeRefreshLayout.OnRefreshListener,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The route plays no part here; the target must be a one-argument function, and it receives
     * the result unchanged.
     */
    override fun onActivityResult(result: Any?) {
        (target as (Any?) -> Unit)(result)
    }

    /**
     * The target must be a two-argument function; the request key is passed through with the
     * bundle so one handler can tell keys apart.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        (target as (String, Bundle) -> Unit)(requestKey, result)
    }

    override fun onRefresh() {
        // Route 3 expects a ChoiceFragment and any other route a HistoryActivity; both set their
        // page counter to 1 before reloading, so later load-more increments continue from the
        // first page.
        when (route) {
            // classType is passed with the page, so the reload keeps the fragment's current
            // filter.
            3 -> with(target as ChoiceFragment) { page = 1; viewModel.getDrama(page, classType) }
            else -> with(target as HistoryActivity) { pageNumber = 1; viewModel.loadPlayRecord(pageNumber) }
        }
    }

    /**
     * Each branch casts adapter.getItem(position) to the row model of that target's list; a
     * mismatch throws ClassCastException.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (route) {
            6 -> with(target as FullscreenPlayerView) {
                with(adapter.getItem(position) as SpeedModel) {
                    // Only the tapped row keeps selected = true; for example, tapping position 2
                    // of four speeds clears rows 0, 1 and 3.
                    speedAdapter.data.forEachIndexed { index, speedModel -> speedModel.selected = index == position }
                    selected = true
                    // A full refresh is used because several rows may have changed.
                    speedAdapter.notifyDataSetChanged()
                    speedView.visibility = View.GONE
                    // If mediaPlayer is null, the list is still updated and hidden but no speed is
                    // applied.
                    mediaPlayer?.setSpeed(value)
                }
            }

            4 -> with(target as DramaDetailActivity) activity@{
                with(adapter.getItem(position) as DramaRecommend.DramaRecommendList) recommend@{
                    // Dramas of source 0 open the player directly, others are fetched from the DJX SDK first
                    if (videoSource == 0)
                        // Start index 0 opens the first episode, and a null filingsNo is replaced
                        // so the call gets a non-null String.
                        PlayDetailActivity.start(context, dramaId, name, info, quantityNum, price, filingsNo ?: "", false, 0)
                    else {
                        // DramaDetailCallback receives both the activity and the tapped
                        // recommendation, wrapped in FirstDramaCallback, for when the SDK request
                        // returns.
                        DJXSdk.service().requestDrama(
                            listOf(csjVideoId),
                            FirstDramaCallback(DramaDetailCallback(this@activity, this@recommend))
                        )
                    }
                }
            }

            9 -> with(target as MyFragment) fragment@{
                with(adapter.getItem(position) as PlayRecord.RecordList) record@{
                    // Conditions are checked in order, so a drama with shelfStatus 2 shows the
                    // dialog even if its videoSource is 0.
                    when {
                        // Status 2: the drama has been taken off the shelf
                        videoDrama.shelfStatus == 2 -> ConfirmDialog(childFragmentManager).apply {
                            title = ""
                            message = "非常抱歉的通知您，此剧因政策审核原因，已做下架处理。如后续恢复上架观看，将第一时间通知您。感谢您的配合。"
                            setPositiveAction("", null)
                            showDialog()
                        }

                        // A resume value is passed only for unfinished records (finishState 0):
                        // lastSpeedNum times 1000 as a Long, so 42 becomes 42000L, while finished
                        // records pass 0L.
                        videoDrama.videoSource == 0 -> PlayDetailActivity.start(
                            requireActivity(),
                            dramaId,
                            videoDrama.name,
                            videoDrama.info,
                            videoDrama.quantityNum,
                            "",
                            videoDrama.filingsNo ?: "",
                            false,
                            videoEpisode.index,
                            if (finishState == 0) lastSpeedNum * 1000L else 0L
                        )

                        else -> DJXSdk.service().requestDrama(
                            listOf(videoDrama.csjVideoId),
                            FirstDramaCallback(MyHistoryDramaClickHandler(this@fragment, this@record))
                        )
                    }
                }
            }

            10 -> with(target as MyLikeFragment) {
                with(adapter.getItem(position) as LikeList.Like) {
                    // SDK dramas are looked up through DJX and play in the SDK player (episodes from 1)
                    if (videoDrama.videoSource != 0) {
                        // The SDK player gets the stored index plus one, so index 3 opens episode
                        // 4 and a null episode opens 1; the last argument is five times the
                        // callback's total. Nothing launches if the fragment has no context.
                        DJXSdk.service().requestDrama(listOf(videoDrama.csjVideoId), FirstDramaCallback {
                            context?.let { c -> CSJPlayDetailActivity.launch(c, videoDrama.csjVideoId, (videoEpisode?.index ?: 0) + 1, it.total * 5) }
                        })
                        // Because with is inline, this return exits onItemClick itself and skips
                        // the PlayDetailActivity call below.
                        return
                    }
                    // When collectType is "1", playback starts at index 0; otherwise it resumes at
                    // the liked episode's index, or 0 if there is none.
                    PlayDetailActivity.start(
                        requireActivity(),
                        videoDrama.dramaId,
                        videoDrama.name,
                        videoDrama.info,
                        videoDrama.quantityNum,
                        "0",
                        videoDrama.filingsNo ?: "",
                        false,
                        if (collectType != "1") videoEpisode?.index ?: 0 else 0
                    )
                }
            }

            12 -> with(target as CSJDramaGalleryDialog) {
                with(adapter.getItem(position) as DJXEpisodeStatus) {
                    // The episode's own index is handed back rather than the adapter position, and
                    // the dialog closes after the selection callback.
                    onEpisodeSelected(index)
                    dismissSafely()
                }
            }

            13 -> with(target as EpisodeDialog) {
                with(adapter.getItem(position) as DramaEpisode) {
                    // Each row's flag is set and redrawn one at a time, leaving only the tapped
                    // position selected.
                    episodeAdapter.data.forEachIndexed { index, episode -> episode.selected = index == position; adapter.notifyItemChanged(index) }
                    // The second argument is true when the episode is free (free == 1) or already
                    // bought.
                    onEpisodeSelected(position, free == 1 || buyState)
                    dismissSafely()
                }
            }

            14 -> with(target as RecommendDialog) {
                dismissSafely()
                with(adapter.getItem(position) as RecommendDrama) {
                    // A recommendation always opens at episode index 0.
                    PlayDetailActivity.start(
                        requireActivity(),
                        dramaId,
                        name,
                        info,
                        quantityNum,
                        "",
                        filingsNo ?: "",
                        false,
                        0
                    )
                }
            }

            else -> with(target as SearchResultFragment) fragment@{
                // The cast assumes this fragment is hosted by SearchActivity; the keyword is added
                // to history before either playback path runs.
                val activity = requireActivity() as SearchActivity
                val key = keyword
                activity.contentFragment.addHistory(key)
                with(adapter.getItem(position) as DramaList) drama@{
                    // Null dramaId, name and info are replaced so PlayDetailActivity.start gets
                    // non-null Strings.
                    if (videoSource == 0) PlayDetailActivity.start(
                        requireActivity(),
                        dramaId ?: "",
                        name ?: "",
                        info ?: "",
                        quantityNum,
                        "0",
                        filingsNo ?: "",
                        false,
                        0
                    )
                    else {
                        // SearchDramaCallback gets both the fragment and the tapped drama for when
                        // the SDK request returns.
                        DJXSdk.service().requestDrama(
                            listOf(csjVideoId),
                            FirstDramaCallback(SearchResultFragment.SearchDramaCallback(this@fragment, this@drama))
                        )
                    }
                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        // Route 5 expects OptimalSelectionFragment, 8 expects MyFollowFragment, and any other
        // route expects MyOrderActivity.
        when (route) {
            5 -> with(target as OptimalSelectionFragment) {
                // The page is incremented before the request, so after a refresh to 1 the first
                // load-more asks for page 2.
                page++
                viewModel.getRecommend(page)
            }

            8 -> with(target as MyFollowFragment) {
                page++
                viewModel.loadCollectList(page)
            }

            else -> with(target as MyOrderActivity) {
                // Order paging also passes the activity's current status and orderType, so each
                // page keeps the same filters.
                page++
                viewModel.loadOrderList(page, status, orderType)
            }
        }
    }
}
