/*
 * Shows one drama's detail page: a header, tags, an episode grid split into 20-episode segment
 * chips, and a recommendation grid. initView reads the launch extras, attaches the adapters and
 * click handlers, draws the collect button, and asks the view model for the detail. It then starts
 * five collectors, which push each Result into the adapters and views and pass it on to a matching
 * result collector. The public fields and adapter getters are the state that those collectors, the
 * dialogs and the dispatchers read back from this activity. The extras DRAMA_ID, PLAYING_POSITION
 * and IS_CSJ default to empty, -1 and false when absent, and DramaDetailLauncher writes all three.
 */
package com.talrivel.playlet.dramadetail

import android.view.View
import android.widget.LinearLayout
import com.talrivel.playlet.RouteDispatcher
import androidx.activity.viewModels
import com.talrivel.playlet.CallbackDispatcher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.model.DJXDrama
import com.gyf.immersionbar.ImmersionBar
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.utils.CommonUtils
import com.talrivel.core.utils.GirdItemDecoration
import com.talrivel.core.utils.ImageUtils
import com.talrivel.playlet.databinding.ActivityDramaDetailBinding
import com.talrivel.playlet.dramadetail.adapter.CSJDramaEpisodeAdapter
import com.talrivel.playlet.dramadetail.adapter.DramaEpisodeAdapter
import com.talrivel.playlet.dramadetail.adapter.DramaEpisodeDivideAdapter
import com.talrivel.playlet.dramadetail.adapter.DramaRecommendAdapter
import com.talrivel.playlet.dramadetail.adapter.DramaTagAdapter
import com.talrivel.playlet.dramadetail.model.DramaDetail
import com.talrivel.playlet.dramadetail.model.DramaEpisodeDivide
import com.talrivel.playlet.dramadetail.model.isSelected
import com.talrivel.core.http.Result as CollectResult
import com.talrivel.core.http.Result as DetailResult
import com.talrivel.playlet.dramadetail.viewmodel.DramaDetailViewModel
import com.talrivel.core.http.Result as RecommendResult
import com.talrivel.core.http.Result as TagResult
import com.talrivel.playlet.datasource.commonmodel.DramaTag
import com.talrivel.playlet.dramadetail.model.DramaRecommend
import com.talrivel.playlet.utils.csj.FirstDramaCallback
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import com.talrivel.playlet.playdetail.dialog.BuyEpisodeDialog
import android.util.Pair
import kotlinx.coroutines.launch

class DramaDetailActivity : BaseActivity<ActivityDramaDetailBinding>() {
    
    /**
     * Created lazily on first access and scoped to this activity, so it outlives configuration
     * changes; BuyDialogOpener reaches the login repository through it.
     */
    val viewModel: DramaDetailViewModel by viewModels()
    
    /**
     * Taken from the DRAMA_ID extra in initView and sent with every detail, collect and recommend
     * request; empty when the extra is missing.
     */
    var dramaId: String = ""
    /**
     * -1 when the extra is absent; the header then falls back to showing episode 1.
     */
    private var playingPosition: Int = 0
    /**
     * Set from each successful detail result and read by getIsCollect to pick the icon and text,
     * and by handleOperate as the state it sends.
     */
    var collectState: Boolean = false
    /**
     * quantityNum below delegates to this same field, so a write through either name changes both.
     */
    var totalEpisodes: Int = 0
    /**
     * Stays null until the first successful detail result; until then, episode taps use csjVideoId
     * 0.
     */
    var dramaDetail: DramaDetail? = null
    
    // 短剧名称
    var dramaName: String = ""
    private var pendingText: String = ""
    var dramaInfo: String = ""
    private var shareText: String = ""
    
    // 免费集数配置
    private var freeSetCount: Int = 1
    
    // 标签列表
    private var tags: List<DramaTag> = emptyList()
    
    // 标签适配器
    val tagAdapter = DramaTagAdapter()
    
    // 组件适配器
    private val episodeAdapter = DramaEpisodeAdapter()
    private val csjEpisodeAdapter = CSJDramaEpisodeAdapter()
    private val episodeDivideAdapter = DramaEpisodeDivideAdapter()
    val recommendAdapter = DramaRecommendAdapter()

    // The names the collectors and the route dispatcher use for these fields
    val playingEpisodeIndex get() = playingPosition
    /**
     * Delegated to the totalEpisodes property reference, so get and set go straight to that field;
     * BuyDialogOpener therefore reads the count the detail collector stored.
     */
    var quantityNum by this::totalEpisodes
    var filingsNo: String = ""
    var price: String = ""
    var tagIds: List<String> = emptyList()
    /**
     * Page requested by getRecommendList on the next change tap; starts at 1.
     */
    var recommendPage: Int = 1
    /**
     * These getters expose the private adapters to outside code without letting it replace them.
     */
    val episodeListAdapter get() = episodeAdapter
    val sdkEpisodeAdapter get() = csjEpisodeAdapter
    val episodeGroupAdapter get() = episodeDivideAdapter

    /**
     * 创建ViewBinding
     */
    override fun createBinding(): ActivityDramaDetailBinding {
        return ActivityDramaDetailBinding.inflate(layoutInflater)
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        // 沉浸式状态栏
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        // transparentStatusBar only records the setting; init applies it, so init must come after
        // every option.
        immersionBar.init()

        val back = binding.dramaDetailBack
        // Used as the back button's top margin, so the button sits below the now transparent
        // status bar.
        val statusBarHeight = getStatusBarHeight()

        // 设置返回按钮的 topMargin 为状态栏高度
        val backLayoutParams = back.layoutParams
        
        // Margins are only changed when the parent lays out with LinearLayout params; under any
        // other parent the button keeps its XML margins.
        if (backLayoutParams is LinearLayout.LayoutParams) {
            backLayoutParams.setMargins(
                0,  // left
                statusBarHeight,  // top
                0,  // right
                0   // bottom
            )
            // Reassigning layoutParams requests a new layout; changing the margins object alone
            // would not redraw the button.
            back.layoutParams = backLayoutParams
        }
        
        // 获取传入的剧集ID、播放位置和播放方式
        dramaId = intent.getStringExtra("DRAMA_ID") ?: ""
        playingPosition = intent.getIntExtra("PLAYING_POSITION", -1)
        // Decides which of the two episode adapters is attached to the episode list.
        val isCSJ = intent.getBooleanExtra("IS_CSJ", false)
        
        // 设置适配器
        val adapter = if (isCSJ) {
            // Both adapters get the same starting position, and both later receive the episode
            // data, but only the chosen one is attached.
            csjEpisodeAdapter.apply {
                setPlayingPosition(this@DramaDetailActivity.playingPosition)
            }
        } else {
            episodeAdapter.apply {
                setPlayingPosition(this@DramaDetailActivity.playingPosition)
            }
        }
        binding.dramaDetailEpisodeList.setAdapter(adapter)
        binding.dramaDetailEpisodeDivideList.setAdapter(episodeDivideAdapter)
        // With no item animator, the notifyItemChanged calls in selectEpisodeGroup redraw the
        // segment chips without change animations.
        binding.dramaDetailEpisodeDivideList.itemAnimator = null
        binding.dramaDetailTagList.setAdapter(tagAdapter)
        binding.dramaDetailRecommendList.setAdapter(recommendAdapter)
        // The gap is 10 dp converted to pixels for this screen's density.
        binding.dramaDetailRecommendList.addItemDecoration(GirdItemDecoration(3, CommonUtils.dpToPx(10.0f, getContext())))
        
        // 设置点击事件
        binding.dramaDetailBack.setOnClickListener { finish() }
        binding.dramaDetailRecommendChange.setOnClickListener { 
            // Sends the current recommendPage, so each tap asks for whatever page the recommend
            // collector last stored.
            viewModel.getRecommendList()
        }

        // 收藏/取消收藏点击事件
        binding.dramaDetailCollect.setOnClickListener {
            // Shows loading first, then sends the current collectState; the answer arrives through
            // collectResultState.
            viewModel.handleOperate(dramaId)
        }
        // Setting a listener makes the cover clickable, so taps on it are consumed instead of
        // reaching the views beneath it.
        binding.dramaDetailBackgroundCover.setOnClickListener {
        }
        
        // 设置滚动监听器来更新选中状态
        binding.dramaDetailEpisodeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state counts, so the chips change once when a fling stops rather
                // than on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止时更新选中状态
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    layoutManager?.let {
                        val lastVisibleItem = it.findLastVisibleItemPosition()
                        // Segments hold 20 episodes each: last visible position 45 gives 45 / 20 =
                        // 2, the third chip (41-45 of 45). An empty list gives -1, and -1 / 20
                        // truncates to 0.
                        val divideIndex = lastVisibleItem / 20
                        selectEpisodeGroup(divideIndex)
                    }
                }
            }
        })
        
        // 设置合集分段适配器
        episodeDivideAdapter.setOnItemClickListener { _, _, divideIndex ->
            // 滚动到对应的集数位置
            val targetPosition = divideIndex * 20
            // Segment 2 scrolls to position 40, which is episode 41.
            binding.dramaDetailEpisodeList.smoothScrollToPosition(targetPosition)
        }
        // The fuller handler replaces the one above: it marks the tapped chip at once and scrolls.
        episodeDivideAdapter.setOnItemClickListener(DramaDetailItemClickListener(this, 0))
        
        // 设置推荐剧适配器
        recommendAdapter.setOnItemClickListener { _, _, position ->
            val recommend = recommendAdapter.getItem(position)
            // 跳转到短剧详情页
            // 优先使用 originDramaId，如果没有则使用 csjVideoId 转字符串
            val targetDramaId = recommend.originDramaId.takeIf { it.isNotEmpty() } 
                ?: recommend.csjVideoId.toString()
            // An empty originDramaId falls back to the numeric csjVideoId as text, and isCsj is
            // true for any non-zero videoSource.
            DramaDetailLauncher.start(
                context = this,
                dramaId = targetDramaId,
                playingPosition = -1,
                freeSet = 1,
                isCsj = recommend.hasCSJ  // 根据 hasCSJ 判断是否使用穿山甲SDK
            )
        }
        // The route dispatcher's handler replaces the one above: it plays the tapped drama.
        recommendAdapter.setOnItemClickListener(RouteDispatcher(4, this))
        
        // 设置合集集数单击事件
        episodeAdapter.setOnItemClickListener { _, _, position ->
            // 获取当前剧集数据
            val episodes = episodeAdapter.data
            // Guards against stale positions from a click that arrives after the list changed.
            if (position >= 0 && position < episodes.size) {
                val currentEpisode = episodes[position]
                
                // 更新播放位置
                episodeAdapter.setPlayingPosition(position)
                
                // 检查当前选中定位是否超过免费集数上限
                val currentEpisodeNo = (position + 1) // 基于列表位置计算集数编号
                // With freeSetCount 1, position 0 is episode 1 and plays at once; position 3 is
                // episode 4 > 1, so the buy dialog opens with a BuyDialogOpener for that episode
                // and position.
                if (currentEpisodeNo > freeSetCount) {
                    // 如果超过免费集数上限，显示购买框
                    BuyEpisodeDialog(
                        supportFragmentManager,
                        BuyDialogOpener(this, currentEpisode, position),
                        BuyDialogShowingCheck
                    ).showSafely(supportFragmentManager)
                } else {
                    // 如果不超过免费集数上限，直接跳转到播放页面
                    CSJPlayDetailActivity.IntentLauncher.launch(
                        context = this,
                        dramaId = dramaDetail?.csjVideoId ?: 0,
                        episodeId = currentEpisode.index,
                        freeCount = totalEpisodes * 5
                    )
                }
            }
        }
        // CallbackDispatcher route 5 replaces the handler above: it plays free or bought episodes
        // in PlayDetailActivity and asks to buy the others.
        episodeAdapter.setOnItemClickListener(CallbackDispatcher(5, this))
        // 穿山甲剧集单击事件
        csjEpisodeAdapter.setOnItemClickListener { _, _, position ->
            // 获取当前剧集数据
            val episodes = csjEpisodeAdapter.data
            // Same stale-position guard as the other episode list.
            if (position >= 0 && position < episodes.size) {
                val currentEpisode = episodes[position]
                // 更新播放位置
                csjEpisodeAdapter.setPlayingPosition(position)
                // 获取穿山甲短剧信息后跳转到播放页面
                viewModel.requestDJXDrama(
                    dramaDetail?.csjVideoId ?: 0,
                    EpisodePlayOpener(this, dramaDetail, currentEpisode)
                )
            }
        }
        
        // 初始化渲染收藏状态（不触发接口）
        viewModel.getIsCollect(dramaId)
        
        // 加载剧集详情
        viewModel.getDetail(dramaId, intent.getBooleanExtra("IS_CSJ", false))

        // 收集剧集信息
        lifecycleScope.launch {
            // Each collect suspends for as long as its flow runs, so each one needs its own child
            // coroutine; run one after another, only the first would ever collect. lifecycleScope
            // cancels all five when the activity is destroyed.
            launch { collectDramaInfo() }
            launch { collectTags() }
            launch { collectRecommends() }
            launch { collectEpisodes() }
            launch { collectCollectState() }

        }
    }
    
    /**
     * 获取页面状态视图
     */
    override fun getPageStateView(): View {
        // The content view that the base class's page states act on.
        return binding.dramaDetailContent
    }
    
    /**
     * 重新加载数据
     */
    override fun onReload() {
        // 重新触发数据加载
        viewModel.getDetail(dramaId, intent.getBooleanExtra("IS_CSJ", false))
    }
    
    /**
     * 收集合集列表
     */
    private suspend fun collectEpisodes(){
        // After the when block, every emission, including loading and error, is also handed to a
        // new EpisodeResultCollector.
        viewModel.episodeResultState.collect{ collectResult ->
            when (collectResult){
                is CollectResult.Success -> {
                    val collectEpisodes = collectResult.episodes
                    // 计算合集分段数量（每段20集）
                    val divideCount = (collectEpisodes.size + 19) / 20
                    // toMutableList gives each adapter its own list, so changes made through one
                    // adapter don't appear in the other.
                    episodeAdapter.setNewInstance(collectEpisodes.toMutableList())
                    csjEpisodeAdapter.setNewInstance(collectEpisodes.toMutableList())
                    // 更新合集分段适配器
                    val divides = (0 until divideCount).map { 
                        DramaEpisodeDivide(
                            start = it * 20 + 1,
                            end = minOf((it + 1) * 20, collectEpisodes.size),
                            isSelected = it == 0
                        )
                    }
                    episodeDivideAdapter.setNewInstance(divides.toMutableList())
                }
                is CollectResult.Error -> {
                    // errorMsg is the exception's message and can be null.
                    showToast(collectResult.errorMsg)
                }
                else -> {}
            }
            // The collector adds the segment labels, the scroll to the playing episode and the
            // episode area's visibility.
            EpisodeResultCollector(this).emit(collectResult)
        }
    }
    
    /**
     * 更新合集分段选中状态
     */
    fun selectEpisodeGroup(selectedIndex: Int) {
        // An index outside the list leaves every chip unselected.
        val divides = episodeDivideAdapter.data
        divides.forEachIndexed { index, divide ->
            divide.isSelected = index == selectedIndex
            // Every item is notified, not just the two that changed, so ten segments mean ten
            // rebinds per call.
            episodeDivideAdapter.notifyItemChanged(index)
        }
    }
    
    /**
     * 收集剧集信息
     */
    private suspend fun collectDramaInfo(){
        // After the when block, every emission is also handed to a new DetailResultCollector.
        viewModel.detailResultState.collect{ detailResult ->
            when (detailResult){
                is DetailResult.Success -> {
                    // 显示剧集信息
                    binding.dramaDetailName.text = detailResult.detail.videoName
                    // On success the bitmap is set directly and then loaded again through
                    // loadBitmap with serial_default as placeholder and error image; a failed load
                    // shows serial_default.
                    ImageUtils.loadImageWithCallback(
                        binding.dramaDetailCover,
                        detailResult.detail.videoImage,
                        onResourceReady = { bitmap ->
                            binding.dramaDetailCover.setImageBitmap(bitmap)
                            ImageUtils.loadBitmap(
                                context = this@DramaDetailActivity,
                                source = bitmap,
                                target = binding.dramaDetailCover,
                                placeholder = R.drawable.serial_default,
                                error = R.drawable.serial_default
                            )
                        },
                        onError = {
                            binding.dramaDetailCover.setImageResource(R.drawable.serial_default)
                        }
                    )
                    // 更新总集数
                    totalEpisodes = detailResult.detail.videoNum
                    // 存储剧集详情用于传递给播放页面
                    dramaDetail = detailResult.detail
                    // 更新收藏/取消收藏状态
                    binding.dramaDetailCollectText.text = if (detailResult.detail.isCollectState) "取消收藏" else "收藏"
                    // The label written just above is overwritten straight after by getIsCollect,
                    // which uses 已收藏 or 收藏此剧 instead.
                    collectState = detailResult.detail.isCollectState
                    // 加载成功后更新渲染操作按钮
                    viewModel.getIsCollect(dramaId)
                    // 更新当前播放集数信息
                    binding.dramaDetailPlayingEpisode.text = if (playingPosition > -1) {
                        "第${playingPosition + 1}集"
                    } else {
                        "第1集"
                    }
                    // 移除总集数显示
                    binding.dramaDetailFirstTag.text = ""
                    // The header and background cover keep their layout visibility until a
                    // successful detail arrives; an error leaves them unchanged.
                    binding.dramaDetailHeader.visibility = View.VISIBLE
                    binding.dramaDetailBackgroundCover.visibility = View.VISIBLE

                }
                is DetailResult.Error -> {
                    // 仅记录错误，避免干扰主内容展示
                }
                else -> {}
            }
            // The collector fills the rest of the page, and shows loading and errors with retry.
            DetailResultCollector(this).emit(detailResult)
        }
    }
    
    /**
     * 收集短剧标签
     */
    private suspend fun collectTags(){

        // Collects the same detail flow as collectDramaInfo and reads tagList from the DramaDetail
        // in each success.
        viewModel.detailResultState.collect{ episodeResult ->
            when(episodeResult){
                is TagResult.Success -> {
                    tagAdapter.setNewInstance(episodeResult.tags.toMutableList())
                    // 保存标签列表
                    tags = episodeResult.tags
                    // An empty list or a null tagName gives "". collectDramaInfo clears this same
                    // view on the same emission, so the text shown depends on which collector
                    // handles the emission last.
                    binding.dramaDetailFirstTag.text = episodeResult.tags.firstOrNull().orEmpty()
                }
                is TagResult.Error -> {
                    binding.dramaDetailFirstTag.text = ""
                }
                else -> {}
            }
        }
    }
    
    /**
     * 收集短剧推荐
     */
    private suspend fun collectRecommends(){
            // Success fills the grid; after the when block, every emission is also handed to a new
            // RecommendResultCollector.
            viewModel.recommendResultState.collect{ recommendResult ->
            when(recommendResult){
                is RecommendResult.Success -> {
                        // 更新推荐视图
                        recommendAdapter.setNewInstance(recommendResult.recommends.toMutableList())
                }
                is RecommendResult.Error -> {
                }
                else -> {}
            }
            // The collector adds the area's visibility and the page for the next "换一换".
            RecommendResultCollector(this).emit(recommendResult)
        }
    }

    /**
     * 收集收藏结果
     */
    private suspend fun collectCollectState(){
        // A single CollectResultCollector is the flow collector for every emission, unlike the
        // other collectors, which create a new one per result.
        viewModel.collectResultState.collect(CollectResultCollector(this))
    }

    /** 初始化渲染收藏状态（不触发接口） */
    private fun DramaDetailViewModel.getIsCollect(dramaId: String) {
        // Draws from the local collectState alone, so it only reflects the server's value after
        // the detail collector has stored it.
        binding.dramaDetailCollectIcon.setImageResource(if (collectState) R.drawable.icon_detail_collected else R.drawable.icon_detail_collect)
        binding.dramaDetailCollectText.text = if (collectState) "已收藏" else "收藏此剧"
    }

    /** 收藏或取消收藏：collectState is the current state. */
    private fun DramaDetailViewModel.handleOperate(dramaId: String) {
        showLoading()
        collect(collectState, dramaId, 1)
    }

    /**
     * Page and drama id come from the activity fields at the time of the call.
     */
    private fun DramaDetailViewModel.getRecommendList() = getRecommend(recommendPage, dramaId)

    /** 获取穿山甲短剧信息 */
    private fun DramaDetailViewModel.requestDJXDrama(csjVideoId: Long, callback: (DJXDrama) -> Unit) =
        DJXSdk.service().requestDrama(listOf(csjVideoId), FirstDramaCallback(callback))

    /**
     * 短剧详情启动器，提供便捷的启动方式
     */
    object DramaDetailLauncher {
        /**
         * 启动短剧详情页
         * @param context 上下文
         * @param dramaId 剧集ID
         * @param playingPosition 播放位置（可选）
         * @param freeSet 免费集数（可选）
         */
        fun start(
            context: android.content.Context,
            dramaId: String,
            playingPosition: Int = -1,
            freeSet: Int? = null,
            isCsj : Boolean? = false
        ) {
            val intent = android.content.Intent(context,DramaDetailActivity::class.java).apply {
                putExtra("DRAMA_ID", dramaId)
                putExtra("PLAYING_POSITION", playingPosition)
                // Nullable freeSet and isCsj are boxed into the intent; a null IS_CSJ reads back
                // in initView as false.
                putExtra("IS_CSJ", isCsj)
                putExtra("FREE_SET",freeSet)
            }
            context.startActivity(intent)
        }
        
        /**
         * 启动短剧详情页
         * @param context 上下文
         * @param dramaId 剧集ID
         * @param playingPosition 播放位置
         */
        fun startSimple(
            context: android.content.Context,
            dramaId: String,
            playingPosition: Int
        ) {
            // Always opens the non-CSJ list with freeSet 1.
            start(context, dramaId, playingPosition, 1, false)
        }
    }
}

// The names this page reads its results and models under
private val DetailResult.Success<*>.detail get() = value as DramaDetail
/**
 * Uses the same cast as detail, so a tag success must also carry a DramaDetail.
 */
private val TagResult.Success<*>.tags get() = (value as DramaDetail).tagList
/**
 * List<Nothing> fits any expected list type, so toMutableList can yield each adapter's element
 * list; a wrong element type only fails when an item is read.
 */
@Suppress("UNCHECKED_CAST")
private val CollectResult.Success<*>.episodes get() = value as List<Nothing>
/**
 * The success value must be an android.util.Pair whose first element is a DramaRecommend; the
 * shown items are its list.
 */
@Suppress("UNCHECKED_CAST")
private val RecommendResult.Success<*>.recommends get() = (value as Pair<DramaRecommend, *>).first.list
private val CollectResult.Error.errorMsg get() = exception.message
/**
 * A null tag or a null tagName both give "".
 */
private fun DramaTag?.orEmpty() = this?.tagName.orEmpty()
/**
 * Lets the callbacks in this package reach the activity's context.
 */
internal fun DramaDetailActivity.getContext(): android.content.Context = context
/**
 * Builds the chip label from both ends, so start 21 and end 40 give "21-40", and passes start
 * along as well.
 */
private fun DramaEpisodeDivide(start: Int, end: Int, isSelected: Boolean) = DramaEpisodeDivide("$start-$end", start, isSelected)
private val DramaDetail.videoName get() = name
private val DramaDetail.videoImage get() = imgUrl
private val DramaDetail.videoNum get() = quantityNum
private val DramaRecommend.DramaRecommendList.originDramaId get() = dramaId
/**
 * Any non-zero videoSource counts as an SDK drama.
 */
private val DramaRecommend.DramaRecommendList.hasCSJ get() = videoSource != 0
