/*
 * Shows the user's paged play history in a pull-to-refresh list and reopens a tapped record where
 * it left off. The shared state is pageNumber. Refresh resets it to 1, load-more raises it and a
 * failed load lowers it again. The collector of viewModel.playRecordAlias reads pageNumber to
 * decide whether a result replaces the rows or is added after them. Every loadPlayRecord call is
 * answered only through that flow. The collector is launched before the first load request at the
 * end of initView.
 */
package com.talrivel.playlet.my

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.DJXSdk
import com.gyf.immersionbar.ImmersionBar
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.http.Result
import com.talrivel.playlet.databinding.ActivityHistoryBinding
import com.talrivel.playlet.my.adapter.HistoryAdapter
import com.talrivel.playlet.my.model.PlayRecord
import com.talrivel.playlet.my.viewmodel.MyViewModel
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.utils.csj.FirstDramaCallback
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HistoryActivity : BaseActivity<ActivityHistoryBinding>() {

    val viewModel by viewModels<MyViewModel>()
    private val adapter = HistoryAdapter()
    /**
     * Page most recently requested. When it is 1, the next successful result replaces the list
     * rather than being appended to it.
     */
    var pageNumber = 1

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HistoryActivity::class.java))
        }
    }

    override fun createBinding() = ActivityHistoryBinding.inflate(layoutInflater)

    override fun initView() {
        ImmersionBar.with(this).apply {
            // transparent status bar colour
            transparentStatusBar()
            statusBarDarkFont(true)
            init()
        }
        // The status bar is transparent, so the top bar is padded down by the status bar height to
        // keep it below the system icons.
        binding.historyTop.setPadding(0, getStatusBarHeight(), 0, 0)
        binding.historyRefresh.setColorSchemeResources(R.color.color_main)
        binding.historyBack.setOnClickListener {
            finish()
        }
        binding.historyListview.adapter = adapter
        binding.historyRefresh.setOnRefreshListener {
            pageNumber = 1
            viewModel.loadPlayRecord(pageNumber)
        }
        // The page is raised before the request. If that request fails, the Failure branch lowers
        // it again, so the next load-more asks for the same page. For example, page 3 fails,
        // pageNumber goes back to 2, and the retry requests 3 again.
        adapter.setOnLoadMoreListener({
            pageNumber++
            viewModel.loadPlayRecord(pageNumber)
        }, binding.historyListview)
        // The saved position is only used while finishState is 0; for example, lastSpeedNum 42
        // becomes 42000L. For any other finishState it passes 0L. The episode index is passed
        // unchanged here, while the SDK route adds 1 to it.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val record = adapter.getItem(position) as PlayRecord.RecordList
            // Own content resumes in PlayDetailActivity at the recorded episode and position; SDK
            // content is looked up through DJX first and goes on in HistoryDramaClickHandler.
            if (record.videoDrama.videoSource == 0) PlayDetailActivity.start(
                this, record.dramaId, record.videoDrama.name, record.videoDrama.info,
                record.videoDrama.quantityNum, "", record.videoDrama.filingsNo ?: "", false,
                record.videoEpisode.index, if (record.finishState == 0) record.lastSpeedNum * 1000L else 0L
            ) else DJXSdk.service().requestDrama(
                listOf(record.videoDrama.csjVideoId), FirstDramaCallback(HistoryDramaClickHandler(this, record))
            )
        }
        lifecycleScope.launch {
            viewModel.playRecordAlias.collect { result ->
                when (result) {
                    is Result.Loading -> {
                        // Loading shows the pull-to-refresh spinner for load-more pages too, not
                        // only for a refresh.
                        binding.historyRefresh.isRefreshing = true
                    }
                    is Result.Success -> {
                        binding.historyRefresh.isRefreshing = false
                        // Page 1 replaces all rows, so a refresh drops what was loaded earlier.
                        // Any later page is appended.
                        if (pageNumber == 1) {
                            adapter.setNewData(result.value.records)
                        } else {
                            adapter.addData(result.value.records)
                        }
                        // hasNextPage chooses between loadMoreComplete, which allows further
                        // load-more calls, and loadMoreEnd, which marks the last page.
                        if (result.value.hasNextPage) {
                            adapter.loadMoreComplete()
                        } else {
                            adapter.loadMoreEnd()
                        }
                        // The empty layout is set after the data. The adapter then shows it only
                        // when no rows are present, either after a success or after a failure.
                        adapter.setEmptyView(R.layout.layout_list_empty, binding.historyListview)
                    }
                    is Result.Failure -> {
                        binding.historyRefresh.isRefreshing = false
                        adapter.loadMoreFail()
                        pageNumber--
                        adapter.setEmptyView(R.layout.layout_list_empty, binding.historyListview)
                    }
                }
            }
        }
        // Initial request for page 1, made once the listeners and the flow collector are in place.
        viewModel.loadPlayRecord(pageNumber)
    }
}
