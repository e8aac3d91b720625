/*
 * Reacts to the drama SDK's page and player events for the detail activity and keeps its overlay
 * views and view model in step. createCustomView inflates a bottom overlay for each episode and
 * caches it under the "index" param. onDJXPageChange later looks up that cached overlay, applies
 * the first-load visibility and hands its views to the activity. Play and continue restart the
 * activity's hide-tips runnable one second out, while pause and completion cancel it. Pause,
 * completion and duration changes start view model loads, and the remaining callbacks only log.
 */
package com.talrivel.playlet.playdetail

import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.playdetail.viewmodel.CSJPlayDetailViewModel
import com.talrivel.playlet.utils.EventUtils

class PlayDetailDramaListener(private val activity: CSJPlayDetailActivity) : IDJXDramaListener() {

    override fun onDJXPageChange(position: Int, map: Map<String?, Any?>?) {
        super.onDJXPageChange(position, map)
        // When the SDK passes no map, only the log below runs.
        if (map != null) {
            activity.setExtraParams(map)
            // The index comes from the map, not from the position argument. A missing key becomes
            // the string "null", so toInt() throws, as it does for any non-numeric value.
            activity.setPosition(map["index"].toString().toInt())
            val index = activity.position
            // createCustomView caches overlays under this same index. If none exists yet, every
            // lookup below yields null and the null-safe calls skip it.
            val bottomView = activity.getViewCache().get(index)
            val titleLayout = bottomView?.findViewById<LinearLayout>(R.id.item_play_detail_title_layout)
            val descView = bottomView?.findViewById<ExpandableTextView>(R.id.item_play_detail_subtitle)
            val actionArea = bottomView?.findViewById<LinearLayout>(R.id.item_play_detail_action_area)
            val cleanView = bottomView?.findViewById<ImageView>(R.id.item_play_detail_clean)
            val exitCleanView = bottomView?.findViewById<FrameLayout>(R.id.item_play_detail_exit_clean)
            // On first load, the title, description, action area and clean button are hidden and
            // only the exit-clean frame shows; otherwise it is the reverse.
            titleLayout?.setVisibility(if (activity.isFirstLoad()) View.GONE else View.VISIBLE)
            descView?.setVisibility(if (activity.isFirstLoad()) View.GONE else View.VISIBLE)
            actionArea?.setVisibility(if (activity.isFirstLoad()) View.GONE else View.VISIBLE)
            cleanView?.setVisibility(if (activity.isFirstLoad()) View.GONE else View.VISIBLE)
            exitCleanView?.setVisibility(if (activity.isFirstLoad()) View.VISIBLE else View.GONE)
            // These fields now point at this page's overlay, so later count and icon updates reach
            // the visible episode. They become null when no overlay is cached.
            activity.likeCountView = bottomView?.findViewById(R.id.item_play_detail_like_count)
            activity.collectCountView = bottomView?.findViewById(R.id.item_play_detail_collection_count)
            activity.titleView = bottomView?.findViewById(R.id.item_play_detail_title)
            activity.episodeSetView = bottomView?.findViewById(R.id.item_play_detail_episode_set)
            activity.likeIcon = bottomView?.findViewById(R.id.item_play_detail_like)
            activity.collectIcon = bottomView?.findViewById(R.id.item_play_detail_collection)
            activity.shareIcon = bottomView?.findViewById(R.id.item_play_detail_share)


            // A missing drama_id becomes an empty string. The index is parsed again in the same
            // way as above.
            activity.getViewModel().loadVideo(
                map["drama_id"]?.toString() ?: "",
                map["index"].toString().toInt()
            )


        }
        Log.d("DefaultDramaListener", "onDJXPageChange: $position, $map")
    }

    override fun onDJXSeekTo(position: Int, time: Long) {
        super.onDJXSeekTo(position, time)
        Log.d("DefaultDramaListener", "onDJXSeekTo: $position, $time")
    }

    override fun onDJXVideoPlay(map: Map<String?, Any?>?) {
        super.onDJXVideoPlay(map)
        Log.d("DefaultDramaListener", "onDJXVideoPlay: $map")
        // Playback resets the activity's current page to 1, which is logged here and reported on
        // completion.
        activity.setCurrentPage(1)
        CommonUtils.logTagged("穿山甲","开始播放-----" + activity.getCurrentPage())
        // Removing the runnable before posting it leaves at most one pending run, so each play
        // event restarts the one-second delay.
        activity.getHideTipsRunnable()?.let {
            activity.getUiHandler()?.removeCallbacks(it)
            activity.getUiHandler()?.postDelayed(
                it, 1000
            )
        }

    }

    override fun onDJXVideoPause(map: Map<String?, Any?>?) {
        super.onDJXVideoPause(map)
        Log.d("DefaultDramaListener", "onDJXVideoPause: $map")
        CommonUtils.logTagged("穿山甲","播放暂停-----" + activity.getCurrentPage())
        // Cancels any pending hide-tips run.
        activity.getHideTipsRunnable()?.let {
            activity.getUiHandler()?.removeCallbacks(it)
        }

        // If the activity reports itself paused, no detail load follows. Otherwise the view model
        // loads detail with the tag "play".
        if (activity.isPaused()) return
        CSJPlayDetailViewModel.loadDetail(
            activity.getViewModel(),
            "play"
        )
    }

    override fun onDJXVideoContinue(map: Map<String?, Any?>?) {
        super.onDJXVideoContinue(map)
        Log.d("DefaultDramaListener", "onDJXVideoContinue: $map")
        // Restarts the same one-second hide-tips delay that onDJXVideoPlay sets.
        activity.getHideTipsRunnable()?.let { timeRunnable ->
            activity.getUiHandler()?.removeCallbacks(timeRunnable)
            activity.getUiHandler()?.postDelayed(
                timeRunnable, 1000
            )
        }
    }

    override fun onDJXVideoCompletion(map: Map<String?, Any?>?) {
        super.onDJXVideoCompletion(map)
        Log.d("DefaultDramaListener", "onDJXVideoCompletion: $map")
        CommonUtils.logTagged("穿山甲","播放完成-----" + activity.getCurrentPage())
        activity.getHideTipsRunnable()?.let {
            activity.getUiHandler()?.removeCallbacks(it)
        }
        // The cancel above runs even when the map or dramaStats is missing.
        val item = activity.dramaStats
        // Needs both the map and dramaStats; without either, neither the episode load nor the
        // completion report happens.
        if (map != null && item != null) {
            // During a network error the episode load is skipped, but the completion log below
            // still fires. video_duration defaults to 0 only when the key is absent; a non-integer
            // string throws. The second argument is 1 here, against 0 in onDurationChange.
            if (!activity.getViewModel().isNetworkError()) {
                activity.getViewModel().loadEpisode(
                    map["video_duration"]?.toString()?.toInt() ?: 0,
                    1,
                    item.dramaId.toString(),
                    item.episodeId.toString()
                )
            }
            // Reports the activity's current page together with the episode and drama ids from
            // dramaStats.
            EventUtils.setVideoCompletePlaybackLog(activity.getCurrentPage().toString() ?: "",item.episodeId.toString(),item.dramaId.toString())
        }
    }

    override fun onDJXRequestStart(map: Map<String?, Any?>?) {
        super.onDJXRequestStart(map)
        Log.d("DefaultDramaListener", "onDJXRequestStart: $map")
    }

    override fun onDJXRequestSuccess(list: List<Map<String?, Any?>?>?) {
        super.onDJXRequestSuccess(list)
        Log.d("DefaultDramaListener", "onDJXRequestSuccess: $list")
    }

    override fun onDJXRequestFail(code: Int, msg: String?, map: Map<String?, Any?>?) {
        super.onDJXRequestFail(code, msg, map)
        Log.d("DefaultDramaListener", "onDJXRequestFail: $code, $msg, $map")
    }

    override fun createCustomView(parent: ViewGroup?, params: Map<String?, Any?>?): View? {
        Log.d("DefaultDramaListener", "createCustomView: $params")
        // Without a parent for the context, or params for the texts, no overlay is built and the
        // SDK gets null.
        if (parent == null || params == null) {
            return null
        }
        val inflater = LayoutInflater.from(parent.context)
        // The layout is inflated without a parent, so its layout params are set by hand below
        // before it goes into the container.
        val customLayout =
            inflater.inflate(R.layout.layout_csj_detail_bottom_view, null)
        val titleText = customLayout.findViewById<TextView>(R.id.item_play_detail_title)
        val descText =
            customLayout.findViewById<ExpandableTextView>(R.id.item_play_detail_subtitle)
        val setCount =
            customLayout.findViewById<TextView>(R.id.item_play_detail_episode)
        titleText.text = params["title"]?.toString() ?: ""
        // Index 3 and total 20 give "第3集 · 共20集 | " followed by the desc. Any absent key prints as
        // "null".
        descText.setContent(
            "第${params["index"]}集 · 共${params["total"]}集" + " | " + params["desc"]
        )
        setCount.text = "剧集 ·第${params["index"]}集 "
        val showEpisode =
            customLayout.findViewById<TextView>(R.id.item_play_detail_episode_set)
        // A tap on the episode set view goes to LikeOrEpisodesClickListener with the argument 1.
        showEpisode.setOnClickListener(LikeOrEpisodesClickListener(activity, 1))
        val titleLayout =
            customLayout.findViewById<LinearLayout>(R.id.item_play_detail_title_layout)
        val descView =
            customLayout.findViewById<ExpandableTextView>(R.id.item_play_detail_subtitle)
        val actionArea =
            customLayout.findViewById<LinearLayout>(R.id.item_play_detail_action_area)
        val cleanView =
            customLayout.findViewById<ImageView>(R.id.item_play_detail_clean)
        val exitCleanView =
            customLayout.findViewById<FrameLayout>(R.id.item_play_detail_exit_clean)
        // Both toggles share the same five views whose visibility onDJXPageChange also sets.
        customLayout.findViewById<ImageView>(R.id.item_play_detail_clean).setOnClickListener(
            FoldToggleListener(activity, titleLayout, descView, actionArea, cleanView, exitCleanView)
        )
        customLayout.findViewById<FrameLayout>(R.id.item_play_detail_exit_clean).setOnClickListener(
            ExpandToggleListener(activity, titleLayout, descView, actionArea, cleanView, exitCleanView)
        )
        // This cache entry is how onDJXPageChange finds the overlay, and a later overlay for the
        // same index replaces it. An unparsable index throws here, before anything is returned.
        activity.getViewCache().put(params["index"].toString().toInt(), customLayout)
        // The overlay spans the full width and sits at the bottom of a full-size FrameLayout, and
        // that container is what the SDK receives.
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.BOTTOM
        customLayout.layoutParams = layoutParams
        val container = FrameLayout(parent.context)
        container.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(customLayout)
        return container
    }

    override fun onDramaSwitch(map: Map<String?, Any?>?) {
        super.onDramaSwitch(map)
        Log.d("DefaultDramaListener", "onDramaSwitch: $map")
    }

    override fun onDramaGalleryClick(map: Map<String?, Any?>?) {
        super.onDramaGalleryClick(map)
        Log.d("DefaultDramaListener", "onDramaGalleryClick: $map")
    }

    override fun onDramaGalleryShow(map: Map<String?, Any?>?) {
        super.onDramaGalleryShow(map)
        Log.d("DefaultDramaListener", "onDramaGalleryShow: $map")
    }

    override fun onDJXVideoOver(map: Map<String?, Any?>?) {
        super.onDJXVideoOver(map)
        Log.d("DefaultDramaListener", "onDJXVideoOver: $map")
    }

    override fun onUnlockDialogAction(action: String?, map: Map<String?, Any?>?) {
        super.onUnlockDialogAction(action, map)
        Log.d("DefaultDramaListener", "onUnlockDialogAction: $action, $map")
    }

    override fun onRewardDialogShow(map: Map<String?, Any?>?) {
        super.onRewardDialogShow(map)
        Log.d("DefaultDramaListener", "onRewardDialogShow: $map")
    }

    override fun onDJXClose() {
        super.onDJXClose()
        Log.d("DefaultDramaListener", "onDJXClose: ")
    }

    override fun onDurationChange(duration: Long) {
        super.onDurationChange(duration)
        // Reports the new duration with 0 as the second argument. This is skipped when there are
        // no drama stats or the view model reports a network error. toInt() wraps around for
        // durations above Int.MAX_VALUE.
        val item = activity.dramaStats
        if (item != null) {
            if (!activity.getViewModel().isNetworkError()) {
                activity.getViewModel().loadEpisode(
                    duration.toInt(),
                    0,
                    item.dramaId.toString(),
                    item.episodeId.toString()
                )
            }
        }
    }
}
