package com.talrivel.playlet.dramadetail

import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.b
import androidx.activity.viewModels
import androidx.constraintlayout.core.state.CallbackDispatcher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.utils.CommonUtils
import com.talrivel.core.utils.GirdItemDecoration
import com.talrivel.playlet.databinding.ActivityDramaDetailBinding
import com.talrivel.playlet.dramadetail.adapter.CSJDramaEpisodeAdapter
import com.talrivel.playlet.dramadetail.adapter.DramaEpisodeAdapter
import com.talrivel.playlet.dramadetail.adapter.DramaEpisodeDivideAdapter
import com.talrivel.playlet.dramadetail.adapter.DramaRecommendAdapter
import com.talrivel.playlet.dramadetail.adapter.DramaTagAdapter
import com.talrivel.playlet.dramadetail.model.DramaDetail
import com.talrivel.playlet.dramadetail.viewmodel.DramaDetailViewModel
import kotlinx.coroutines.launch

/**
 * Reads DRAMA_ID, PLAYING_POSITION and IS_CSJ from the launch intent and shows one of two episode
 * adapters. Episodes are grouped into segments of 20 that are kept in step with the episode list's
 * scroll position.
 */
class DramaDetailActivity : BaseActivity<ActivityDramaDetailBinding>() {
    
    val viewModel: DramaDetailViewModel by viewModels()
    
    var dramaId: String = ""
    var playingEpisodeIndex: Int = 0
    var collectState: Boolean = false
    var quantityNum: Int = 0
    var dramaDetail: DramaDetail? = null
    
    // 短剧名称
    var dramaName: String = ""
    private var pendingText: String = ""
    var dramaInfo: String = ""
    var filingsNo: String = ""
    var price: String = ""
    private var shareText: String = ""
    
    // 免费集数配置
    private var freeSetCount: Int = 1
    
    // 标签列表
    var tagIds: List<String> = emptyList()

    // 推荐页码
    var recommendPage: Int = 1
    
    // 标签适配器
    val tagAdapter = DramaTagAdapter()
    
    // 组件适配器
    val episodeListAdapter = DramaEpisodeAdapter()
    val episodeAdapter = CSJDramaEpisodeAdapter()
    val episodeGroupAdapter = DramaEpisodeDivideAdapter()
    val recommendAdapter = DramaRecommendAdapter()

    /**
     * 创建ViewBinding
     */
    override fun createBinding(): ActivityDramaDetailBinding {
        return ActivityDramaDetailBinding.inflate(layoutInflater)
    }

    /**
     * 初始化视图
     */
    override fun onViewCreated() {
        // 沉浸式状态栏
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.init()

        val back = binding.dramaDetailBack
        val statusBarHeight = getStatusBarHeight()

        // 设置返回按钮的 topMargin 为状态栏高度
        val backLayoutParams = back.layoutParams
        
        if (backLayoutParams is LinearLayout.LayoutParams) {
            backLayoutParams.setMargins(
                0,  // left
                statusBarHeight,  // top
                0,  // right
                0   // bottom
            )
            back.layoutParams = backLayoutParams
        }
        
        // 获取传入的剧集ID、播放位置和播放方式
        dramaId = intent.getStringExtra("DRAMA_ID") ?: ""
        // -1 means no episode is marked as playing.
        playingEpisodeIndex = intent.getIntExtra("PLAYING_POSITION", -1)
        val isCSJ = intent.getBooleanExtra("IS_CSJ", false)
        
        // 设置适配器
        val adapter = if (isCSJ) {
            episodeAdapter.apply {
                playingPosition = playingEpisodeIndex
            }
        } else {
            episodeListAdapter.apply {
                playingPosition = playingEpisodeIndex
            }
        }
        // Only the adapter picked by IS_CSJ is attached: the SDK's episode states fill
        // episodeAdapter, the server's episodes fill episodeListAdapter.
        binding.dramaDetailEpisodeList.setAdapter(adapter)
        binding.dramaDetailEpisodeDivideList.setAdapter(episodeGroupAdapter)
        // With no item animator, the notifyItemChanged calls in selectEpisodeGroup redraw the
        // segment chips without change animations.
        binding.dramaDetailEpisodeDivideList.itemAnimator = null
        binding.dramaDetailTagList.setAdapter(tagAdapter)
        binding.dramaDetailRecommendList.setAdapter(recommendAdapter)
        binding.dramaDetailRecommendList.addItemDecoration(GirdItemDecoration(3, CommonUtils.dpToPx(10.0f, context)))
        
        // 设置点击事件
        binding.dramaDetailBack.setOnClickListener(DramaDetailClickListener(this, 0))
        binding.dramaDetailRecommendChange.setOnClickListener { 
            viewModel.getRecommend(recommendPage, dramaId)
        }

        // 收藏/取消收藏点击事件
        binding.dramaDetailCollect.setOnClickListener {
            showLoading()
            viewModel.collect(collectState, dramaId, 1)
        }
        
        // 设置滚动监听器来更新选中状态
        binding.dramaDetailEpisodeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止时更新选中状态
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    layoutManager?.let {
                        val lastVisibleItem = it.findLastVisibleItemPosition()
                        // Segments hold 20 episodes, so last visible position 39 gives segment 1.
                        // NO_POSITION (-1) divides to 0 and selects the first segment.
                        val divideIndex = lastVisibleItem / 20
                        selectEpisodeGroup(divideIndex)
                    }
                }
            }
        })
        
        // 设置合集分段适配器
        episodeGroupAdapter.setOnItemClickListener(DramaDetailItemClickListener(this, 0))
        
        // 设置推荐剧适配器
        recommendAdapter.setOnItemClickListener(b(4, this))
        
        // 设置合集集数单击事件
        episodeListAdapter.setOnItemClickListener(CallbackDispatcher(5, this))
        // 穿山甲剧集单击事件
        episodeAdapter.setOnItemClickListener(DramaDetailItemClickListener(this, 1))
        
        // 加载剧集详情
        viewModel.getDetail(dramaId, intent.getBooleanExtra("IS_CSJ", false))

        // 收集剧集信息
        lifecycleScope.launch {
            // collect does not return while its flow stays active. Each collector therefore runs
            // in its own child coroutine, or the later ones would never start. All of them stop
            // with lifecycleScope.
            launch { collectDramaInfo() }
            launch { collectCollectState() }
            launch { collectRecommends() }
            launch { collectEpisodes() }

        }
    }
    
    /**
     * 获取页面状态视图
     */
    override fun getPageStateView(): View {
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
        viewModel.episodeResultState.collect(EpisodeResultCollector(this))
    }
    
    /**
     * 更新合集分段选中状态
     */
    fun selectEpisodeGroup(selectedIndex: Int) {
        val divides = episodeGroupAdapter.data
        // Every segment is redrawn. An index past the end leaves none selected.
        divides.forEachIndexed { index, divide ->
            divide.selected = index == selectedIndex
            episodeGroupAdapter.notifyItemChanged(index)
        }
    }
    
    /**
     * 收集剧集信息
     */
    private suspend fun collectDramaInfo(){
        viewModel.detailResultState.collect(DetailResultCollector(this))
    }
    
    /**
     * 收集收藏结果
     */
    private suspend fun collectCollectState(){
        viewModel.collectResultState.collect(CollectResultCollector(this))
    }
    
    /**
     * 收集短剧推荐
     */
    private suspend fun collectRecommends(){
        viewModel.recommendResultState.collect(RecommendResultCollector(this))
    }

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
            // DRAMA_ID, PLAYING_POSITION and IS_CSJ are read back in onViewCreated.
            val intent = android.content.Intent(context,DramaDetailActivity::class.java).apply {
                putExtra("DRAMA_ID", dramaId)
                putExtra("PLAYING_POSITION", playingPosition)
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
            // Always opens in non-CSJ mode with freeSet 1.
            start(context, dramaId, playingPosition, 1, false)
        }
    }
}
