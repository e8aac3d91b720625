/*
 * Hosts a short-drama player screen built on the DJX SDK drama-detail widget, and feeds view-model
 * results for likes, collects, stats and ads back into shared fields. initView reads the drama id
 * and start episode from the intent, builds the widget through init() once the SDK has started,
 * launches four flow collectors and then requests details. onNewIntent either jumps to another
 * episode of the same drama or rebuilds the widget for a new drama. Helper listeners and
 * collectors receive the activity itself and read or write fields such as currentPosition,
 * dramaStats and the ad objects. The lifecycle callbacks keep isPaused current, and onDestroy
 * releases the ad objects and the pending tips callback.
 */
package com.talrivel.playlet.playdetail

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXCustomView
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.gyf.immersionbar.ImmersionBar
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.commonmodel.AdModel
import com.talrivel.playlet.databinding.ActivityCsjplayDetailBinding
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.home.viewmodel.DramaStats
import com.talrivel.playlet.playdetail.dialog.CSJDramaGalleryDialog
import com.talrivel.playlet.playdetail.dialog.CSJEpisodeDialog
import com.talrivel.playlet.playdetail.dialog.VipTipsDialog
import com.talrivel.playlet.playdetail.model.DrawModel
import com.talrivel.playlet.playdetail.viewmodel.CSJPlayDetailViewModel
import com.talrivel.playlet.utils.csj.DramaAdListenerWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class CSJPlayDetailActivity : BaseActivity<ActivityCsjplayDetailBinding>() {

    /** 信息流广告加载器 */
    var drawAdNative: TTAdNative? = null

    /** 信息流广告位 */
    var drawAdSlot: AdSlot? = null

    /** 信息流广告不喜欢监听 */
    var dislikeCallback: TTAdDislike.DislikeInteractionCallback? = null

    /** 信息流广告交互监听 */
    var expressAdListener: TTNativeExpressAd.ExpressAdInteractionListener? = null

    /** 全屏视频广告位 */
    var fullScreenAdSlot: AdSlot? = null

    /** 全屏视频广告加载器 */
    var fullScreenAdNative: TTAdNative? = null

    /** 全屏视频广告 */
    var fullScreenVideoAd: TTFullScreenVideoAd? = null

    /** 全屏视频广告监听 */
    var fullScreenAdCallback: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null

    /** 自定义解锁广告回调 */
    private var mCustomAdCallback: IDJXDramaUnlockListener.CustomAdCallback? = null

    /** 广告展示标志 */
    private var isAdShown = false

    /** 剧集选择对话框 */
    private var episodeDialog: CSJEpisodeDialog? = null
    /** 暂停标志 */
    var isPaused = false

    /** 附加参数 */
    var extraParams: Map<String?, Any?>? = null

    /** 当前页面 */
    private var currentPage: Int = 1

    /** UI线程Handler */
    private val uiHandler = Handler()

    /** 隐藏提示的Runnable */
    private var hideTipsRunnable: Runnable? = null

    /** 首次加载标志 */
    var isFirstLoad = false

    /** 当前位置 */
    private var currentPosition = 1

    /** 对话框显示标志 */
    var isDialogShown = false

    /** 当前剧ID */
    private var currentDramaId: Long = 0

    /** 剧视图缓存 */
    private val viewCache = HashMap<Int, View>()

    /** 剧详情Widget */
    private var dramaWidget: IDJXWidget? = null

    /** 点赞按钮 */
    var likeIcon: ImageView? = null

    /** 收藏按钮 */
    var collectIcon: ImageView? = null

    /** 分享按钮 */
    var shareIcon: ImageView? = null

    /** 点赞数 */
    var likeCountView: TextView? = null

    /** 收藏数 */
    var collectCountView: TextView? = null

    /** 标题 */
    var titleView: TextView? = null

    /** 选集按钮 */
    var episodeSetView: TextView? = null

    /** 信息流广告 */
    var expressAd: TTNativeExpressAd? = null

    /** 播放ViewModel */
    val viewModel: CSJPlayDetailViewModel by viewModels()

    /** 当前集的统计数据（可空） */
    var dramaStats: DramaStats? = null

    /** 自定义视图数据 */
    var dramaItems: List<DrawModel> = ArrayList()

    // The names the listeners and collectors use for the fields above
    var customAdCallback by this::mCustomAdCallback
    /**
     * Delegating to a property reference adds no storage of its own, so reading or writing adShown
     * goes straight to isAdShown and the two always hold the same value.
     */
    var adShown by this::isAdShown

    @JvmName("viewModelOf") fun getViewModel() = viewModel
    fun getFreeSetCount() = freeSetCount
    fun getEpisodeListDialog() = episodeDialog
    fun setEpisodeListDialog(dialog: CSJEpisodeDialog?) { episodeDialog = dialog }
    @JvmName("pausedNow") fun isPaused() = isPaused
    @JvmName("firstLoadNow") fun isFirstLoad() = isFirstLoad
    @JvmName("putExtraParams") fun setExtraParams(map: Map<String?, Any?>) { extraParams = map }
    fun getCurrentPage() = currentPage
    fun setCurrentPage(page: Int) { currentPage = page }
    fun getUiHandler() = uiHandler
    fun getHideTipsRunnable() = hideTipsRunnable
    /**
     * Holds the 1-based episode index, the same numbering that the POSITION extra and
     * setCurrentDramaIndex use.
     */
    val position get() = currentPosition
    fun setPosition(position: Int) { currentPosition = position }
    fun getViewCache() = viewCache

    /**
     * 收集收藏结果流
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun collectEpisodeFlow() {
        (viewModel.collectResult as Flow<Result<Pair<Boolean, Boolean>>>).collect(CSJCollectStateCollector(this))
    }

    /** 免费集数量 */
    private val freeSetCount = 10

    /**
     * 收集点赞结果流
     */
    private suspend fun collectDramaFlow() {
        // collect suspends for as long as the flow runs, so each of these collectors must be
        // started in its own coroutine, as initView does.
        viewModel.likeResult.collect(PlayDetailLikeCollector(this))
    }

    /**
     * 收集本集统计结果流
     */
    private suspend fun loadPlayState() {
        // Despite its name, this collects unlockResult and hands each item to
        // CSJDramaStatsCollector.
        viewModel.unlockResult.collect(CSJDramaStatsCollector(this))
    }

    /**
     * The cast only checks that detailResult is a Flow; the element type is erased at runtime and
     * is not verified here.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun collectPlayState() {
        (viewModel.detailResult as Flow<Result<AdModel>>).collect(CSJAdLoadCollector(this))
    }

    override fun createBinding() = ActivityCsjplayDetailBinding.inflate(layoutInflater)

    override fun initView() {
        // Kept in a field so that onDestroy can remove it from uiHandler, and exposed through
        // getHideTipsRunnable so other code can post or cancel the same instance.
        hideTipsRunnable = Runnable { binding.playDetailCollectionTips.visibility = View.GONE }
        setKeepScreenOn(true)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.init()
        // With a transparent status bar the content draws underneath it, so the status-bar height
        // is added to the existing top padding to keep the top area visible.
        binding.playDetailTopArea.setPadding(
            binding.playDetailTopArea.paddingStart,
            binding.playDetailTopArea.paddingTop + getStatusBarHeight(),
            binding.playDetailTopArea.paddingEnd,
            binding.playDetailTopArea.paddingBottom
        )
        binding.playDetailBack.setOnClickListener(ActionClickListener(this, 0))

        // Missing extras fall back to episode 1 and drama id 0.
        currentPosition = intent.getIntExtra("POSITION", 1)
        currentDramaId = intent.getLongExtra("DRAMA_ID", 0L)

        // If the SDK has not started, no widget is created and fl_container stays empty.
        if (DJXSdk.isStartSuccess()) {
            init()
        }

        // lifecycleScope runs on Main.immediate, so all four collectors start and reach collect
        // before loadDetail below sends its request, and they are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            launch { loadPlayState() }
            launch { collectDramaFlow() }
            launch { collectEpisodeFlow() }
            launch { collectPlayState() }
        }
        viewModel.loadDetail("video_info")

        // The VIP tips dialog appears only when mb_ac is true and vip_tip is true or unset.
        if (PreferenceStore.getInstance().preferences.getBoolean("mb_ac", false)) {
            val vipTipsDialog = VipTipsDialog(supportFragmentManager)
            vipTipsDialog.hideTips = true
            if (PreferenceStore.getInstance().preferences.getBoolean("vip_tip", true)) {
                vipTipsDialog.show(vipTipsDialog.manager, "DIALOG_VIP_TIPS")
            }
        }
    }

    override fun onDestroy() {
        // Removing the pending runnable stops it from touching binding after the activity is gone.
        hideTipsRunnable?.let { uiHandler.removeCallbacks(it) }
        if (expressAd != null) {
            expressAd!!.destroy()
        }
        fullScreenAdCallback = null
        fullScreenVideoAd?.mediationManager?.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Set before super so that listeners checking isPaused see it while the activity finishes.
        isPaused = true
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // init() and the gallery read the free count and start position from the activity's intent.
        setIntent(intent)
        // Example: with drama 42 already open, a new intent for drama 42 at episode 5 while at
        // episode 3 only calls setCurrentDramaIndex(5) and returns without rebuilding the widget.
        if (currentDramaId == intent.getLongExtra("DRAMA_ID", 0L)) {
            if (currentPosition != intent.getIntExtra("POSITION", 1)) {
                currentPosition = intent.getIntExtra("POSITION", 1)
                dramaWidget?.setCurrentDramaIndex(currentPosition)
            }
            return
        }
        // For a different drama both ids are updated first, because init() reads currentDramaId
        // and currentPosition.
        currentPosition = intent.getIntExtra("POSITION", 1)
        currentDramaId = intent.getLongExtra("DRAMA_ID", 0L)
        if (DJXSdk.isStartSuccess()) {
            init()
        }
    }

    override fun onPause() {
        isPaused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    fun init() {
        // MODE_SPECIFIC takes the free-episode count from FREESET, defaulting to 10, and routes
        // unlock requests to DramaUnlockListener.
        val detailConfig = DJXDramaDetailConfig
            .obtain(
                DJXDramaUnlockAdMode.MODE_SPECIFIC,
                intent.getIntExtra("FREESET", 10),
                DramaUnlockListener(this)
            )
            .adCustomProvider(DetailAdProvider(this@CSJPlayDetailActivity))
        detailConfig.infiniteScrollEnabled(true)
        detailConfig.listener(PlayDetailDramaListener(this@CSJPlayDetailActivity))
        detailConfig.adListener(DramaAdListenerWrapper(DramaAdErrorListener()))
        // The SDK's own like, favor, reward dialog, back, top and bottom info, more and
        // cellular-toast elements are hidden.
        detailConfig.hideLikeButton(true)
        detailConfig.hideFavorButton(true)
        detailConfig.hideRewardDialog(true)
        detailConfig.hideBack(true, null)
        detailConfig.hideTopInfo(true)
        detailConfig.hideBottomInfo(true)
        detailConfig.hideMore(true)
        detailConfig.hideCellularToast(true)
        detailConfig.setIcpTipsBottomMargin(3)
        detailConfig.setTopOffset(17)
        detailConfig.setBottomOffset(10)
        val widget = DJXSdk.factory().createDramaDetail(
            DJXWidgetDramaDetailParams
                .obtain(currentDramaId, currentPosition, detailConfig)
                .currentDuration(intent.getLongExtra("PLAY_POSITION", 0L).toInt())
        )

        widget?.let {
            // replace, rather than add, makes a second init() from onNewIntent swap out the
            // previous drama's fragment; a null widget leaves the container unchanged but still
            // clears dramaWidget.
            supportFragmentManager.beginTransaction().replace(com.WuLongJuChang.playlet.R.id.fl_container, it.fragment).commit()
        }
        dramaWidget = widget
    }

    /**
     * 查看剧集
     */
    fun showEpisodeDialog() {
        // A local copy lets the compiler smart-cast the mutable field, and no dialog opens until
        // stats have arrived.
        val homeStats = dramaStats
        if (homeStats != null) {
            CSJDramaGalleryDialog(supportFragmentManager) {
                    // The gallery reports the picked episode, and the widget jumps to it.
                    dramaWidget?.setCurrentDramaIndex(it)
                }
                .apply {
                    // If the stats carry no dramaId, an empty key is passed.
                    this.dramaKey = homeStats.dramaId ?: ""
                    this.dramaId = currentDramaId
                    // FREESET defaults to 1 here, while init() defaults the same extra to 10.
                    pageNumber = intent.getIntExtra("FREESET", 1)
                    // The gallery counts episodes from zero, so position 3 selects entry 2.
                    selectedEpisode = currentPosition - 1
                    show(manager, "DIALOG_EPISODE")
                }
        }
    }

    /** 剧自定义视图 */
    class DramaAdCustomView(
        private val ctx: CSJPlayDetailActivity,
        private val mlist: List<DrawModel>,
        private val refreshData: (List<DrawModel>) -> Unit
    ) : IDJXCustomView {

        /** 通知监听器 */
        private var notifyListenerRef: IDJXCustomView.IDJXNotifyListener? = null

        override fun createHolder(arg0: Int, arg1: Int) {
            Log.d("CSJPlayDetailActivity", "DramaDrawAdView createHolder")
        }

        /**
         * Only the first model is ever used, since every path returns during the first iteration;
         * an empty list or a nonzero arg1 yields null.
         */
        override fun bindHolder(arg0: Int, arg1: Int): View? {
            for (drawModel in mlist) {
                if (arg1 == 0) {
                    // 首次绑定时创建透明容器，顶部留出状态栏高度，并通知刷新数据
                    if (drawModel.showView == null) {
                        // The first bind builds a full-size transparent container, stores it in
                        // showView and calls refreshData; later binds return the stored view.
                        val layout = FrameLayout(ctx)
                        layout.layoutParams = ViewGroup.LayoutParams(-1, -1)
                        layout.background = ctx.getDrawable(com.WuLongJuChang.playlet.R.color.transparent)
                        // getIdentifier returns 0 when the platform has no status_bar_height
                        // dimen, and the top padding then falls back to 0.
                        val identifier = ctx.applicationContext.resources
                            .getIdentifier("status_bar_height", "dimen", "android")
                        val topPadding = if (identifier > 0) {
                            ctx.applicationContext.resources.getDimensionPixelSize(identifier).toFloat()
                        } else {
                            0f
                        }
                        layout.setPadding(0, topPadding.toInt(), 0, 0)
                        drawModel.showView = layout
                        refreshData(mlist)
                        return layout
                    }
                    return drawModel.showView as FrameLayout
                }
            }
            Log.d("CSJPlayDetailActivity", "DramaDrawAdView bindHolder")
            return null
        }

        /**
         * Only logs; the loop has no effect.
         */
        override fun selectHolder(arg0: Int, arg1: Int) {
            for (drawModel in mlist) {
                if (arg1 == 0) {
                    // 选中时暂无额外处理
                }
            }
            Log.d("CSJPlayDetailActivity", "DramaDrawAdView selectHolder")
        }

        override fun onDestroy() {
            Log.d("CSJPlayDetailActivity", "DramaDrawAdView onDestroy")
        }

        override fun notifyListener(listener: IDJXCustomView.IDJXNotifyListener) {
            // Keeps the listener the SDK hands over; nothing in this class calls it.
            notifyListenerRef = listener
        }
    }

    companion object IntentLauncher {

        /**
         * Writes exactly the extras that initView, onNewIntent and init() read back, with the
         * playback position defaulting to 0.
         */
        fun launch(context: Context, dramaId: Long, episodeId: Int, freeCount: Int, duration: Long = 0, isShowGallery: Boolean = false) {
            context.startActivity(Intent(context, CSJPlayDetailActivity::class.java).apply {
                putExtra("DRAMA_ID", dramaId)
                putExtra("POSITION", episodeId)
                putExtra("FREESET", freeCount)
                putExtra("PLAY_POSITION", duration)
                putExtra("IS_SHOW_GALLER", isShowGallery)
            })
        }
    }
}
