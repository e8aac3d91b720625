package com.talrivel.playlet.my

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.gyf.immersionbar.ImmersionBar
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.http.Result
import com.talrivel.playlet.databinding.ActivityHistoryBinding
import com.talrivel.playlet.my.adapter.HistoryAdapter
import com.talrivel.playlet.my.model.PlayRecord
import com.talrivel.playlet.my.viewmodel.MyViewModel
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Paged play history list with pull-to-refresh and load-more, backed by
 * MyViewModel.playRecordAlias.
 */
class HistoryActivity : BaseActivity<ActivityHistoryBinding>() {

    private val viewModel by viewModels<MyViewModel>()
    private val adapter = HistoryAdapter()
    /**
     * Page last requested; 1 means the next success replaces the list, anything higher appends to
     * it.
     */
    private var pageNumber = 1

    override fun createBinding() = ActivityHistoryBinding.inflate(layoutInflater)

    override fun onViewCreated() {
        ImmersionBar.with(this).apply {
            p()
            // transparent status bar colour
            k_3.a = 0
            s(true)
            m()
        }
        binding.historyTop.setPadding(0, statusBarHeight, 0, 0)
        binding.historyRefresh.setColorSchemeResources(R.color.color_main)
        binding.historyBack.setOnClickListener {
            finish()
        }
        binding.historyListview.adapter = adapter
        binding.historyRefresh.setOnRefreshListener {
            // Refresh restarts at page 1 so the Success branch replaces rather than appends.
            pageNumber = 1
            viewModel.loadPlayRecord(pageNumber)
        }
        adapter.setOnLoadMoreListener({
            // Incremented before the request; the Failure branch decrements it so a retry asks for
            // the same page again.
            pageNumber++
            viewModel.loadPlayRecord(pageNumber)
        }, binding.historyListview)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val videoID = adapter.getItem(position) as PlayRecord.RecordList
            startActivity(Intent(applicationContext, CSJPlayDetailActivity::class.java).apply {
                putExtra(CSJPlayDetailActivity.VIDEO_ID, videoID.videoDrama.id)
                putExtra(CSJPlayDetailActivity.CURRENT_INDEX, videoID.lastNum)
                // NEWEST_PAGE is sequence times 5, e.g. sequence 4 gives 20.
                putExtra(CSJPlayDetailActivity.NEWEST_PAGE, videoID.videoDrama.sequence * 5)
                putExtra(CSJPlayDetailActivity.SPEED_NUM, videoID.lastSpeedNum)
            })
        }
        // Collector is started before the first load so the initial Loading and result are
        // observed.
        lifecycleScope.launch {
            viewModel.playRecordAlias.collect(action = { result ->
                when (result) {
                    is Result.Loading -> {
                        binding.historyRefresh.isRefreshing = true
                    }
                    is Result.Success -> {
                        binding.historyRefresh.isRefreshing = false
                        // pageNumber is read when the result arrives, so a refresh during a
                        // pending load-more decides replace versus append.
                        if (pageNumber == 1) {
                            adapter.setNewData(result.value.records)
                        } else {
                            adapter.addData(result.value.records)
                        }
                        if (result.value.hasNextPage) {
                            adapter.loadMoreComplete()
                        } else {
                            adapter.loadMoreEnd()
                        }
                        // Set after the data so the empty layout shows only when the loaded list
                        // is empty.
                        adapter.setEmptyView(R.layout.layout_list_empty, binding.historyListview)
                    }
                    is Result.Failure -> {
                        binding.historyRefresh.isRefreshing = false
                        adapter.loadMoreFail()
                        // Rolls back the increment from load-more; after a failed page-1 load this
                        // leaves pageNumber at 0.
                        pageNumber--
                        adapter.setEmptyView(R.layout.layout_list_empty, binding.historyListview)
                    }
                }
            })
        }
        viewModel.loadPlayRecord(pageNumber)
    }
}
