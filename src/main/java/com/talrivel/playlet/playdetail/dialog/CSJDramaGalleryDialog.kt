/*
 * Shows a full-width dialog that lists a drama's episodes next to a strip of 30-episode groups,
 * and reports a picked episode through the constructor callback. initView wires the three adapters
 * and asks the view model for the detail by dramaKey. It also asks the DJX SDK for the episode
 * status page by dramaId and pageNumber, then collects the view model's detail and collect flows.
 * dramaKey, dramaId and selectedEpisode are read once in initView, so callers set them before the
 * view is created. onReload repeats the two requests.
 */
package com.talrivel.playlet.playdetail.dialog

import android.view.View
import com.talrivel.playlet.RouteDispatcher
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.DJXSdk
import com.talrivel.core.base.BaseDialogFragment
import com.talrivel.core.base.ClickHandler
import com.talrivel.playlet.databinding.DialogCsjDramaGalleryBinding
import com.talrivel.playlet.dramadetail.model.isSelected
import com.talrivel.playlet.playdetail.adapter.DialogCSJEpisodeAdapter
import com.talrivel.playlet.playdetail.adapter.DialogEpisodeDivideAdapter
import com.talrivel.playlet.playdetail.adapter.DialogTagAdapter
import com.talrivel.playlet.playdetail.viewmodel.PlayDetailViewModel
import kotlinx.coroutines.launch

class CSJDramaGalleryDialog(
    val manager: FragmentManager,
    val onEpisodeSelected: (Int) -> Unit
) :
    BaseDialogFragment<DialogCsjDramaGalleryBinding>(
        R.layout.dialog_csj_drama_gallery
    ) {

    /**
     * Scoped to this dialog through viewModels, so it is not shared with the hosting screen.
     */
    val viewModel by viewModels<PlayDetailViewModel>()

    /**
     * Adapter position to highlight. It is copied into the adapter only once in initView, so later
     * changes must be written to episodeAdapter.selectedPosition directly.
     */
    var selectedEpisode = 0
    var dramaKey = ""
    var dramaId = 0L

    val episodeAdapter = DialogCSJEpisodeAdapter()
    val divideAdapter = DialogEpisodeDivideAdapter()
    val tagAdapter = DialogTagAdapter()

    var isAscending = false
    var pageNumber = 1

    override fun createBinding(view: View): DialogCsjDramaGalleryBinding {
        return DialogCsjDramaGalleryBinding.bind(view)
    }

    /**
     * Runs the same view model fetch and SDK request as initView with the current pageNumber, so a
     * retry targets the same page.
     */
    override fun onReload() {
        viewModel.getDetail(dramaKey)
        pageState?.e()
        DJXSdk.service().getEpisodesStatus(dramaId, pageNumber, DramaGalleryListCallback(this))
    }

    override fun initView() {
        // With animations off, the per-row refreshes from highLightDivide and the full refresh on
        // reversing redraw in place.
        binding.dialogCsjEpisodeListview.itemAnimator = null
        binding.dialogEpisodeDivideListview.itemAnimator = null
        binding.dialogCsjEpisodeListview.adapter = episodeAdapter
        binding.dialogEpisodeTagListview.adapter = tagAdapter
        binding.dialogEpisodeDivideListview.adapter = divideAdapter
        binding.dialogEpisodeClose.setOnClickListener {
            dismiss()
        }
        // Flips the button's selected state, then asks the adapter to reverse and redraws every
        // row, since a change of order touches all of them.
        binding.dialogEpisodeDesc.setOnClickListener {
            binding.dialogEpisodeDesc.isSelected = !binding.dialogEpisodeDesc.isSelected
            episodeAdapter.setReverse(true)
            episodeAdapter.notifyDataSetChanged()
        }
        binding.dialogEpisodeCollectClick.setOnClickListener(ClickHandler(14, this))
        binding.dialogCsjEpisodeListview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Groups are only updated once scrolling stops. A last visible position of 65
                // gives 65 / 30 = 2, which highlights the third group.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止
                    val layoutManager = recyclerView.layoutManager
                    if(layoutManager is LinearLayoutManager)
                    {
                        val visibleItemPosition = layoutManager.findLastVisibleItemPosition()
                        // 每 30 集为一组，高亮所在分组
                        highLightDivide(visibleItemPosition / 30)
                    }
                }
            }
        })
        // Tapping group 2 highlights it and scrolls to 2 * 30 + 5 = 65. Both branches of the
        // isAscending check issue that same scroll.
        divideAdapter.setOnItemClickListener { _, _, position ->
            highLightDivide(position)
            // 更新左侧 递增或递减列表
            val firstVisibleItem = position * 30 + 5
            if(isAscending)
            {
                binding.dialogCsjEpisodeListview.scrollToPosition(firstVisibleItem)
            }else
            {
                binding.dialogCsjEpisodeListview.scrollToPosition(firstVisibleItem)
            }
        }
        episodeAdapter.selectedPosition = selectedEpisode
        // The caller receives the episode's own one-based index, as the SDK counts it.
        episodeAdapter.setOnItemClickListener(RouteDispatcher(12, this))
        viewModel.getDetail(dramaKey)
        pageState?.e()
        DJXSdk.service().getEpisodesStatus(dramaId, pageNumber, DramaGalleryListCallback(this))
        // The two collectors are children of the view's lifecycle scope, so they run side by side
        // and end when the dialog's view is destroyed. Each collect suspends indefinitely, which
        // is why they need separate launches.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                observeEpisodeFlow()
            }
            launch {
                observeStateFlow()
            }
        }
    }

    private suspend fun observeEpisodeFlow() {
        viewModel.detailResult.collect(DramaGalleryDetailCollector(this))
    }

    private suspend fun observeStateFlow() {
        viewModel.collectResult.collect(DramaGalleryCollectCollector(this))
    }

    /**
     * Scrolls the grid to the selected episode and highlights its group of 30.
     */
    fun scrollToActiveEpisode() {
        if (episodeAdapter.selectedPosition < 0) return
        binding.dialogCsjEpisodeListview.scrollToPosition(episodeAdapter.selectedPosition)
        highLightDivide(episodeAdapter.selectedPosition / 30)
    }

    /**
     * Marks only the group at position as selected and refreshes every row. A position outside the
     * list, such as -1, leaves no group selected.
     */
    private fun highLightDivide(position: Int) {
        divideAdapter.data.mapIndexed { index, dramaEpisodeDivide ->
            dramaEpisodeDivide.isSelected = index == position
            divideAdapter.notifyItemChanged(index)
        }
    }

    override fun getDialogPosition(): Int {
        return 2
    }

    override fun getThemeResId(): Int {
        return R.style.FullWidthDialogTheme
    }

    /**
     * The base class uses this area for page-state display, so page states cover the episode area
     * rather than the whole dialog.
     */
    override fun getPageStateView(): View {
        return binding.episodeArea
    }

    companion object{
        fun newInstance(manager: FragmentManager,listener:(Int) -> Unit):CSJDramaGalleryDialog{
            return CSJDramaGalleryDialog(manager,listener)
        }
        const val startIndex = 0
    }
}

