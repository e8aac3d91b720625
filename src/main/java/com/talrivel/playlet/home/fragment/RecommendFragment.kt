/*
 * Hosts a short-drama Draw video feed from the DJX SDK in a child fragment and keeps the like and
 * favorite counters over it in step. initView registers for EventBus events and starts three
 * coroutines that feed the view model's episode, like and collect flows into collector objects.
 * Only when the SDK reports a successful start does it build the Draw widget and swap the widget's
 * fragment into fl_container. refreshState applies like or favorite toggles to stateHolder and the
 * overlay views, but only for the episode matching playParams.
 */
package com.talrivel.playlet.home.fragment

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import com.talrivel.core.base.BaseFragment
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.TaskRunner
import com.talrivel.playlet.databinding.FragmentRecommendBinding
import com.talrivel.playlet.eventbus.CSJStateEvent
import com.talrivel.playlet.eventbus.UpdateProgress
import com.talrivel.playlet.home.HomeFragment
import com.talrivel.playlet.home.viewmodel.DramaStats
import com.talrivel.playlet.home.viewmodel.RecommendViewModel
import com.talrivel.playlet.utils.csj.DramaDetailListener
import com.talrivel.playlet.utils.csj.DramaUnlockListener
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendFragment : BaseFragment<FragmentRecommendBinding>(R.layout.fragment_recommend) {
    companion object {
        const val STATE_IDLE = 0
    }

    /**
     * Stays null when the SDK has not started, so the widget calls in onPause and onResume do
     * nothing.
     */
    private var dramaWidget: IDJXWidget? = null
    var likeCountView: TextView? = null
    var starCountView: TextView? = null
    var likeIcon: ImageView? = null
    var starIcon: ImageView? = null
    var shareView: ImageView? = null
    var titleView: TextView? = null
    var toDetailView: TextView? = null
    var rootView: View? = null
    /**
     * refreshState ignores events while this is null, because its apply block is skipped.
     */
    var stateHolder: DramaStats? = null
    var playParams: Map<String, Any>? = null
    var playSeconds = 1
    var progressTicker: TaskRunner? = null
    val viewCache = HashMap<String, View>()
    val mainHandler = Handler()
    val viewModel by viewModels<RecommendViewModel>()

    override fun createBinding(view: View): FragmentRecommendBinding = FragmentRecommendBinding.bind(view)

    override fun initView() {
        // Paired with the unregister in onDestroyView, so each created view subscribes exactly
        // once.
        EventBus.getDefault().register(this)
        progressTicker = TaskRunner(8, this)
        // The cast requires the parent to be a HomeFragment; any other parent throws
        // ClassCastException here.
        val host = parentFragment as HomeFragment
        // Each collect suspends for as long as its flow runs, so each one gets its own child
        // coroutine instead of running in sequence. All three are cancelled when the view
        // lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { collectPlayState() }
            launch { collectLikeState() }
            launch { collectStarState() }
        }
        // If the SDK did not start, no widget is created and fl_container stays empty.
        if (DJXSdk.isStartSuccess()) {
            val adMode = DJXDramaUnlockAdMode.MODE_COMMON
            val drawDetailConfig = DJXDramaDetailConfig
                .obtain(adMode, 5, DramaUnlockListener())
                .listener(DramaDetailListener())
                .adListener(null)
            // 创建 Draw 视频流组件
            dramaWidget = DJXWidgetDrawParams.obtain().run {
                bottomOffset(64)
                titleTopMargin(100)
                titleLeftMargin(10)
                titleRightMargin(10)
                adOffset(50)
                drawContentType(1)
                drawChannelType(1)
                hideClose(true, null)
                hideChannelName(true)
                hideLikeButton(true)
                hideFavorButton(true)
                hideDramaInfo(true)
                enableRefresh(false)
                showGuide(false)
                hideDramaEnter(true)
                detailConfig(drawDetailConfig)
                listener(RecommendDrawListener(this@RecommendFragment))
                adListener(null)
            }.let {
                DJXSdk.factory().createDraw(it)
            }
            // Passes this fragment's current visibility hint to the widget fragment before that
            // fragment is attached.
            dramaWidget?.fragment?.userVisibleHint = this.userVisibleHint
            dramaWidget?.let {
                childFragmentManager.beginTransaction().run {
                    replace(R.id.fl_container, it.fragment)
                    // Commits synchronously, so the widget fragment is attached before initView
                    // returns. It does not throw if state was already saved.
                    commitNowAllowingStateLoss()
                }
            }
        }
    }

    private suspend fun collectStarState(){
        viewModel.collectStateFlow.collect(CollectResultCollector(this))
    }

    private suspend  fun collectLikeState(){
        viewModel.likeStateFlow.collect(LikeResultCollector(this))
    }

    suspend fun collectPlayState(){
        viewModel.episodeStateFlow.collect(PlayVideoResultCollector(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, CSJStateEvent no longer reaches refreshState.
        EventBus.getDefault().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the widget fragment by hand. Nothing happens if the widget was
        // never created.
        dramaWidget?.fragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        dramaWidget?.fragment?.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshState(event: CSJStateEvent) {
        val state = event.state
        val position = event.position
        val id = event.dramaId
        val params =   playParams
        // A true state means the like or favorite was set, and false means it was removed.
        if (state) {
            // Both keys are compared as strings. For example, drama_id 42 and index "3" match
            // dramaId "42" at position 3. An index that is not numeric throws
            // NumberFormatException.
            if (params != null && params["drama_id"].toString() == id && params["index"].toString()
                    .toInt() == position
            ) {
                stateHolder?.apply {
                    // Type 0 is a like, and every other type counts as a favorite.
                    if (event.type == 0) {
                        likeState = true
                        likeNum = (likeNum ?: 0) + 1
                        likeIcon?.setImageResource(R.drawable.icon_liked)
                    } else {
                        collectState = true
                        collectNum = (collectNum ?: 0) + 1
                        starIcon?.setImageResource(R.drawable.icon_stared)
                    }
                    // Both counters are redrawn, whichever one changed, so the overlay always
                    // shows stateHolder.
                    likeCountView?.text = CommonUtils.formatCount(likeNum ?: 0)
                    starCountView?.text = CommonUtils.formatCount(collectNum ?: 0)
                }
            }
        } else {
            if (params != null && params["drama_id"].toString() == id && params["index"].toString()
                    .toInt() == position
            ) {
                stateHolder?.apply {
                    if (event.type == 0) {
                        likeState = false
                        // A null count is treated as 0, so removing from it gives -1.
                        likeNum = (likeNum ?: 0) - 1
                        likeIcon?.setImageResource(R.drawable.icon_like)
                    } else {
                        collectState = false
                        collectNum = (collectNum ?: 0) - 1
                        starIcon?.setImageResource(R.drawable.icon_star)
                    }
                    likeCountView?.text = CommonUtils.formatCount(likeNum ?: 0)
                    starCountView?.text = CommonUtils.formatCount(collectNum ?: 0)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProgress(event: UpdateProgress) {
    }
}
