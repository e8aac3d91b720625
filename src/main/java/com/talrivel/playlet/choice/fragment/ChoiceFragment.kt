/*
 * Shows a paged, pull-to-refresh list of dramas for one class type taken from the fragment
 * arguments, and opens a player screen when an item is tapped. The refresh listener, the load-more
 * listener and the flow collector all share the page counter: each listener sets page and then
 * asks the view model for that page. The collector reads page to decide whether a result replaces
 * the list or is appended to it. Results arrive on dramasFlow as Loading, Success or Failure.
 */
package com.talrivel.playlet.choice.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseFragment
import com.talrivel.core.http.Result
import com.talrivel.playlet.choice.ChoiceTypeFragment
import com.talrivel.playlet.choice.adapter.ChoiceAdapter
import com.talrivel.playlet.choice.adapter.ChoiceTypeAdapter
import com.talrivel.playlet.choice.viewmodel.ChoiceViewModel
import com.talrivel.playlet.choice.viewmodel.DramaList
import com.talrivel.playlet.databinding.FragmentChoiceBinding
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.utils.csj.FirstDramaCallback
import com.bytedance.sdk.djx.DJXSdk
import kotlinx.coroutines.launch

class ChoiceFragment : BaseFragment<FragmentChoiceBinding>(R.layout.fragment_choice) {

    val viewModel: ChoiceViewModel by viewModels()
    /**
     * Stays empty until initView reads CLASS_TYPE, and is sent with every request.
     */
    var classType: String = ""
    /**
     * Number of the most recently requested page; the value 1 makes the collector replace the list
     * instead of appending to it.
     */
    var page = 1

    private val adapter: ChoiceAdapter = ChoiceAdapter()
    private var typeAdapter = ChoiceTypeAdapter()

    companion object {
        const val ZERO = 0
    }

    // 绑定视图，缺少必需的子视图时抛出异常
    override fun createBinding(view: View): FragmentChoiceBinding {
        return FragmentChoiceBinding.bind(view)
    }

    // 加载数据，并返回是否为ChoiceTypeFragment
    override fun isChoiceTypeFragment(): Boolean {
        // Requests the current page with whatever classType holds at call time, so it is still
        // empty if initView has not run yet.
        viewModel.getDrama(page, classType)
        return (this as Any) is ChoiceTypeFragment
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun initView() {
        // 安全获取参数（避免空指针）
        arguments?.let {
            // A missing key gives an empty string, and absent arguments leave the previous value.
            classType = it.getString("CLASS_TYPE", "")
        }

        // 初始化适配器参数
        if (classType == "\u65b0\u5267") {
            // Only this branch sets showNewTag, and nothing here resets it.
            adapter.showNewTag = true
        }

        // 初始化刷新控件
        binding.choiceRefresh.apply {
            setColorSchemeResources(R.color.color_main)
            setOnRefreshListener {
                // Resetting to 1 makes the next Success replace the list with the response.
                page = 1
                viewModel.getDrama(page, classType)
            }
        }

        // 初始化列表
        binding.choiceListview.adapter = adapter

        // 加载更多监听
        adapter.setOnLoadMoreListener({
            // The increment happens before the request so the collector treats the response as a
            // page to append.
            page++
            viewModel.getDrama(page, classType)
        }, binding.choiceListview)

        // 列表项点击事件
        adapter.setOnItemClickListener { _, _, position ->
            val dramaItem = adapter.getItem(position) as DramaList
            // Own content (videoSource 0) opens the app's player; SDK content is looked up through DJX first.
            if (dramaItem.videoSource == 0) PlayDetailActivity.start(
                requireActivity(), dramaItem.dramaId, dramaItem.name, dramaItem.info,
                dramaItem.quantityNum, "0", dramaItem.filingsNo ?: "", false, 0
            ) else DJXSdk.service().requestDrama(listOf(dramaItem.csjVideoId), FirstDramaCallback { dramaList ->
                context?.let {
                    // If the fragment has no context when the callback fires, nothing is launched.
                    CSJPlayDetailActivity.launch(
                        it,
                        dramaItem.csjVideoId,
                        1,
                        5 * dramaList.total
                    )
                }
            })
        }

        // 收集数据流
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope, so it is cancelled when the view is
            // destroyed.
            viewModel.dramasFlow.collect { result ->
                when (result) {
                    is Result.Success -> {
                        binding.choiceRefresh.isRefreshing = false
                        // Page is read when the result is delivered, so the latest value set by a
                        // listener decides between replacing and appending.
                        if (page == 1) {
                            adapter.setNewData(result.value.list)
                            // 仅当数据为空时显示空布局
                            binding.emptyView.visibility =
                                if (result.value.list.isNullOrEmpty()) View.VISIBLE else View.GONE
                            if (result.value.list.isNullOrEmpty()) adapter.loadMoreEnd(true)
                        } else {
                            adapter.addData(result.value.list)
                        }

                        // hasNextPage decides whether the adapter keeps offering load-more.
                        if (result.value.hasNextPage) {
                            adapter.loadMoreComplete()
                        } else {
                            adapter.loadMoreEnd()
                        }
                    }

                    is Result.Failure -> {
                        binding.choiceRefresh.isRefreshing = false
                        adapter.loadMoreFail()
                        // Undoes the earlier increment so the next load-more asks for the same
                        // page again. For example, if page 3 fails, page goes back to 2 and the
                        // next scroll requests 3 once more.
                        page--
                    }

                    is Result.Loading -> Unit
                }
            }
        }
    }
}
