/*
 * Builds a bottom overlay for each drama in the SDK's draw feed and links playback events to the
 * host fragment. createCustomView inflates the overlay and caches it in the fragment's viewCache
 * under the drama id. onDJXVideoPlay later looks that overlay up to bind the fragment's like,
 * collect, share, title and detail views, and it requests episode info. Play, continue, pause and
 * completion start or stop the fragment's progressTicker on mainHandler, and completion reports
 * the accumulated playSeconds. The remaining callbacks only call super, and most of them log.
 */
package com.talrivel.playlet.home.fragment

import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.utils.EventUtils

class RecommendDrawListener(private val fragment: RecommendFragment) : IDJXDrawListener() {

    /**
     * Returns null, so no overlay is added, unless both container and map are given. Otherwise it
     * wraps the inflated overlay in a FrameLayout that fills the parent, with the overlay sized to
     * its content and pinned to the bottom.
     */
    override fun createCustomView(container: ViewGroup?, map: Map<String, Any>?): View? {
        Log.d("DefaultDrawListener", "createCustomView: $map")
        var frameLayout: ViewGroup? = null
        if (container != null && map != null) {
            val rootView =
                LayoutInflater.from(container.context).inflate(R.layout.layout_csj_bottom_view, null)
            rootView.findViewById<TextView>(R.id.item_recommend_title).text =
                map["title"]?.toString() ?: ""
            // Index, total and description are joined with no separator between them.
            rootView.findViewById<ExpandableTextView>(R.id.item_recommend_subtitle).setContent(
                "${map["index"]}${map["total"]}${map["desc"]}"
            )
            rootView.findViewById<TextView>(R.id.item_recommend_current)
                .text = "${map["index"]}"
            // Caching under drama_id is what lets onDJXVideoPlay find this overlay again; a
            // missing id is stored under the key "0".
            fragment.viewCache.put(map["drama_id"]?.toString() ?: "0", rootView)
            rootView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
            }
            frameLayout = FrameLayout(container.context)
            frameLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            frameLayout.addView(rootView)
        }
        return frameLayout
    }

    override fun onChannelTabChange(channel: Int) {
        super.onChannelTabChange(channel)
        Log.d("DefaultDrawListener", "onChannelTabChange: $channel")
    }

    override fun onDJXClose() {
        super.onDJXClose()
        Log.d("DefaultDrawListener", "")
    }

    override fun onDJXPageChange(position: Int, map: Map<String, Any>?) {
        super.onDJXPageChange(position, map)
        Log.d("DefaultDrawListener", "onDJXPageChange: $position, $map")
    }

    override fun onDJXRefreshFinish() {
        super.onDJXRefreshFinish()
        Log.d("DefaultDrawListener", "onDJXRefreshFinish: ")
    }

    override fun onDJXReportResult(success: Boolean, map: Map<String, Any>?) {
        super.onDJXReportResult(success, map)
        Log.d("DefaultDrawListener", "onDJXReportResult: $success, $map")
    }

    override fun onDJXRequestFail(code: Int, msg: String?, map: Map<String, Any>?) {
        super.onDJXRequestFail(code, msg, map)
        Log.d("DefaultDrawListener", "onDJXRequestFail: $code, $msg, $map")
    }

    override fun onDJXRequestStart(map: Map<String, Any>?) {
        super.onDJXRequestStart(map)
        Log.d("DefaultDrawListener", "onDJXRequestStart: $map")
    }

    override fun onDJXRequestSuccess(list: List<Map<String, Any>>?) {
        super.onDJXRequestSuccess(list)
        Log.d("DefaultDrawListener", "onDJXRequestSuccess: $list")
    }

    override fun onDJXSeekTo(position: Int, time: Long) {
        super.onDJXSeekTo(position, time)
        Log.d("DefaultDrawListener", "$position, $time")
    }

    /**
     * Cancels any pending progressTicker run, then reports playSeconds with the episode and drama
     * ids, but only when the fragment has a stateHolder; without one nothing is reported.
     */
    override fun onDJXVideoCompletion(map: Map<String, Any>?) {
        super.onDJXVideoCompletion(map)
        Log.d("DefaultDrawListener", "onDJXVideoCompletion: $map")
        CommonUtils.logTagged("", "${fragment.playSeconds}")
        fragment.progressTicker?.let {
            fragment.mainHandler.removeCallbacks(it)
        }
        fragment.stateHolder?.let {
            EventUtils.setVideoCompletePlaybackLog(
                fragment.playSeconds.toString(),
                it.episodeId.toString(),
                it.dramaId.toString()
            )
        }
    }

    /**
     * Re-posts the ticker but leaves playSeconds as it was, unlike onDJXVideoPlay, which sets it
     * to 1.
     */
    override fun onDJXVideoContinue(map: Map<String, Any>?) {
        super.onDJXVideoContinue(map)
        Log.d("DefaultDrawListener", "onDJXVideoContinue: $map")
        fragment.progressTicker?.let {
            fragment.mainHandler.removeCallbacks(it)
            fragment.mainHandler.postDelayed(it, 1000)
        }
    }

    override fun onDJXVideoOver(map: Map<String, Any>?) {
        super.onDJXVideoOver(map)
        Log.d("DefaultDrawListener", "onDJXVideoOver: $map")
    }

    /**
     * Only cancels the pending tick; playSeconds keeps its value for the completion report or the
     * next continue.
     */
    override fun onDJXVideoPause(map: Map<String, Any>?) {
        super.onDJXVideoPause(map)
        Log.d("DefaultDrawListener", "onDJXVideoPause: $map")
        CommonUtils.logTagged("", "${fragment.playSeconds}")
        fragment.progressTicker?.let {
            fragment.mainHandler.removeCallbacks(it)
        }
    }

    /**
     * Each new video rebinds the fragment to that drama's cached overlay, so createCustomView must
     * already have run for this drama. If the cache yields nothing for this id, rootView and every
     * view found through it are null.
     */
    override fun onDJXVideoPlay(params: Map<String, Any>?) {
        super.onDJXVideoPlay(params)
        Log.d("DefaultDrawListener", "onDJXVideoPlay: $params")
        params?.let { map ->
            fragment.playParams = map
            fragment.rootView =
                fragment.viewCache[map["drama_id"]?.toString() ?: ""]
            fragment.likeCountView =
                fragment.rootView?.findViewById(R.id.item_recommend_thumb_count)
            fragment.starCountView =
                fragment.rootView?.findViewById(R.id.item_recommend_collect_count)
            fragment.likeIcon =
                fragment.rootView?.findViewById(R.id.item_recommend_like)
            fragment.starIcon =
                fragment.rootView?.findViewById(R.id.item_recommend_collect)
            fragment.shareView =
                fragment.rootView?.findViewById(R.id.item_recommend_share)
            fragment.titleView =
                fragment.rootView?.findViewById(R.id.item_recommend_title)
            fragment.toDetailView =
                fragment.rootView?.findViewById(R.id.item_recommend_to_detail)
            // Passes the drama id and the played index as lastIndex; the index must read as an
            // integer.
            fragment.viewModel.getEpisodeInfo(
                dramaId = map["drama_id"]?.toString() ?: "",
                lastIndex = map["index"].toString().toInt()
            )
        }
        // Every play restarts the count at 1. The ticker is removed before it is re-posted 1000 ms
        // later, so only one run from these calls stays queued.
        fragment.playSeconds = 1
        CommonUtils.logTagged("", "${fragment.playSeconds}")
        fragment.progressTicker?.let {
            fragment.mainHandler.removeCallbacks(it)
            fragment.mainHandler.postDelayed(it, 1000)
        }
    }

    override fun onDurationChange(duration: Long) {
        super.onDurationChange(duration)
    }
}
