package com.talrivel.playlet.playdetail.dialog

import android.view.View
import com.talrivel.playlet.RouteDispatcher
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseDialogFragment
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.core.utils.GirdItemDecoration
import com.talrivel.playlet.databinding.DialogEpisodeBinding
import com.talrivel.playlet.dramadetail.model.DramaEpisode
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.playdetail.adapter.DialogEpisodeAdapter
import com.talrivel.playlet.playdetail.adapter.DialogEpisodeDivideAdapter
import com.talrivel.playlet.playdetail.adapter.DialogTagAdapter
import com.talrivel.playlet.playdetail.viewmodel.PlayDetailViewModel
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 选集Dialog
 */
class EpisodeDialog(
    private val fragmentManager: FragmentManager, // 传递 FragmentManager
    val onEpisodeSelected: (Int, Boolean) -> Unit // 选中集数回调
) : BaseDialogFragment<DialogEpisodeBinding>(
    R.layout.dialog_episode
) {

    /** For a page whose selection takes only the index. */
    constructor(fragmentManager: FragmentManager, onEpisodeSelected: (Int) -> Unit) :
            this(fragmentManager, { index, _ -> onEpisodeSelected(index) })

    companion object {
        const val DEFAULT_PAGE = 0

        // 支付成功提示
        val paySuccessListener: (Boolean) -> Unit = {
            ToastUtils.show("支付成功")
        }
    }

    // 声明 ViewModel
    val viewModel by viewModels<PlayDetailViewModel>()

    var episodeNum = 0

    // 是否已收藏
    var isCollected = false

    // 默认选中选集中的第几集
    var currentPosition = 0

    //短剧id
    var dramaId = ""
    //短剧名称
    var dramaName = ""

    //选集列表适配器
    private val dialogEpisodeAdapter = DialogEpisodeAdapter()

    //选集分页列表适配器
    private val dialogDivideAdapter = DialogEpisodeDivideAdapter()

    //短剧分页列表适配器
    private val dialogTagAdapter = DialogTagAdapter()

    // The names the page and the collectors use for the host's manager and the adapters.
    val manager get() = fragmentManager
    val episodeAdapter get() = dialogEpisodeAdapter
    val divideAdapter get() = dialogDivideAdapter
    val tagAdapter get() = dialogTagAdapter

    override fun createBinding(view: View): DialogEpisodeBinding {
        return DialogEpisodeBinding.bind(view)
    }

    override fun getThemeResId(): Int {
        return R.style.FullWidthDialogTheme
    }

    override fun getDialogPosition(): Int {
        return 2
    }

    /**
     * Adapters and listeners are set up before the detail and episode requests at the end, so the
     * lists are ready before any data is requested.
     */
    override fun initView() {

        // Item animators are removed from the episode and divide lists, so the notifyItemChanged
        // calls made when the selection changes redraw items without animating.
        binding.dialogEpisodeListview.itemAnimator = null
        binding.dialogEpisodeDivideListview.itemAnimator = null
        binding.dialogEpisodeListview.adapter = dialogEpisodeAdapter
        binding.dialogEpisodeTagListview.adapter = dialogTagAdapter
        binding.dialogEpisodeDivideListview.adapter = dialogDivideAdapter
        // Lays the episode grid out with 6 columns and a 14dp gap, converted to pixels for the
        // current activity.
        binding.dialogEpisodeListview.addItemDecoration(
            GirdItemDecoration(
                6, CommonUtils.dpToPx(14f, requireActivity())
            )
        )

        binding.dialogEpisodeClose.setOnClickListener {
            dismiss()
        }
        binding.dialogEpisodeDesc.setOnClickListener {
        }
        // Login is checked first. Without a session the login screen opens and no collect request
        // is sent. Otherwise the current isCollected flag and dramaId go to the view model, and
        // the result comes back through collectState.
        binding.dialogEpisodeCollectClick.setOnClickListener {
            //收藏
            if (viewModel.needLogin()) {
                LoginActivity.Launcher.start(requireActivity())
            } else {
                viewModel.collect(1, 0, isCollected, dramaId)
            }
        }
        // Each tap builds a new click listener with this dialog and 1, and passes the tapped view
        // to it.
        binding.dialogEpisodeBuy.setOnClickListener {
            //购买
            EpisodeDialogClickListener(this, 1).onClick(it)
        }
        //滚动监听
        binding.dialogEpisodeListview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 正在滑动停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager
                    // With any other layout manager, the divide selection stays unchanged.
                    if (layoutManager is LinearLayoutManager) {
                        val lastVisibleItemPosition =
                            layoutManager.findLastVisibleItemPosition()
                        //根据最后可见的集数选中对应分页的标题（每页30集）
                        selectDivide(lastVisibleItemPosition / 30)
                    }
                }
            }
        })

        //选集分页列表点击事件
        dialogDivideAdapter.setOnItemClickListener { adapter, view, position ->
            selectDivide(position)
            //跳转到选定分页的第一集
            binding.dialogEpisodeListview.scrollToPosition(position * 30)
        }
        //选集列表点击事件
        dialogEpisodeAdapter.setOnItemClickListener { adapter, view, position ->
            //点击选集
            RouteDispatcher(13, this).onItemClick(adapter, view, position)
        }

        //设置选中的背景
        dialogEpisodeAdapter.selectedPosition = currentPosition

        // Both requests start before the collectors below are launched, and their results reach
        // the lists through detailState and episodeState.
        viewModel.getDetail(dramaId)
        viewModel.getEpisode(dramaId)
        //收集数据
        viewLifecycleOwner.lifecycleScope.launch {
            // Each state flow is collected in its own child coroutine, so one collector waiting
            // does not hold up the others. All three are cancelled together with the view
            // lifecycle scope. Each collector receives this dialog so it can reach the adapters
            // through the getters above.
            launch {
                // 短剧详情与标签
                viewModel.detailState.collect(DetailStateCollector(this@EpisodeDialog) as FlowCollector<Result<Any?>>)
            }
            launch {
                // 选集分页与选集列表
                viewModel.episodeState.collect(EpisodeListCollector(this@EpisodeDialog) as FlowCollector<Result<Any?>>)
            }
            launch {
                // 收藏结果
                viewModel.collectState.collect(FavoriteStateCollector(this@EpisodeDialog) as FlowCollector<Result<Any?>>)
            }
        }
    }


    //重新请求数据
    override fun onReload() {
        // Repeats the same two requests as initView for the same dramaId. The collectors are not
        // launched again.
        viewModel.getDetail(dramaId)
        viewModel.getEpisode(dramaId)
    }

    override fun getPageStateView(): View {
        return binding.episodeArea
    }

    /**
     * 滚动到当前集并选中它所在的分页
     */
    fun scrollToCurrentEpisode() {
        // Example: a currentPosition of 45 scrolls to item 45 and selects divide 45 / 30 = 1, the
        // second page of 30 episodes.
        binding.dialogEpisodeListview.scrollToPosition(currentPosition)
        selectDivide(currentPosition / 30)
    }

    /**
     * 选中对应的标签
     */
    private fun selectDivide(position: Int) {
        // Only the entry at the given index ends up selected; an index past the end leaves every
        // entry unselected. Every entry is notified, not just the ones whose state changed.
        dialogDivideAdapter.data.forEachIndexed { index, episodeDivide ->
            episodeDivide.selected = (index == position)
            dialogDivideAdapter.notifyItemChanged(index)
        }
    }
}

/** The episode's bought flag under the name this package reads. */
val DramaEpisode.isBuyState get() = buyState
