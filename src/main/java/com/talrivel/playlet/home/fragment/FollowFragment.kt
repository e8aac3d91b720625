/*
 * Shows the home screen's followed-drama list and lets the user select and delete entries in an
 * edit mode. The list comes from the server's paged collections when logged in, and from follows
 * stored on the device otherwise. Each time the tab is chosen, the view model is asked for data.
 * Its two result flows, collected in initView, feed the shared adapter, and the page counter
 * decides whether a server page replaces the list or is appended to it. Select-all, delete and
 * setEditMode change the rows' isSelected/isChecked flags, keep selectedCount in step and report
 * it to the parent HomeFragment, which initView must assign first.
 */
package com.talrivel.playlet.home.fragment

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.model.DJXDrama
import com.talrivel.core.base.BaseFragment
import com.talrivel.core.http.Result
import com.talrivel.core.utils.AccountUtils
import com.talrivel.core.utils.CommonUtils.dpToPx
import com.talrivel.playlet.datasource.local.database.entity.FollowDrama
import com.talrivel.playlet.databinding.FragmentFollowBinding
import com.talrivel.playlet.home.HomeFragment
import com.talrivel.playlet.home.adapter.FollowAdapter
import com.talrivel.playlet.home.adapter.FollowDrama
import com.talrivel.playlet.home.viewmodel.FollowViewModel
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import kotlinx.coroutines.launch

class FollowFragment : BaseFragment<FragmentFollowBinding>(R.layout.fragment_follow) {

    /**
     * Assigned in initView; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var parent: HomeFragment

    val viewModel: FollowViewModel by viewModels()
    val adapter = FollowAdapter()
    /**
     * Server page last requested, starting at 1; reset to 1 whenever a logged-in user chooses this
     * tab.
     */
    var page = 1
    /**
     * Running count of selected rows, pushed to the parent so it can show the count.
     */
    var selectedCount = DEFAULT_VALUE

    override fun createBinding(v: View): FragmentFollowBinding = FragmentFollowBinding.bind(v)

    /**
     * Logged-in users load the dramas they collected, paged from the server through getCollectList
     * and again from page 1; guests load the follows kept on the device through followDrama.
     */
    override fun isChoiceTypeFragment(): Boolean {
        if (AccountUtils.isLogin) {
            page = 1
            viewModel.getCollectList(page)
        } else {
            viewModel.followDrama()
        }
        return true
    }

    override fun initView() {
        // The cast throws unless this fragment is hosted inside a HomeFragment.
        parent = parentFragment as HomeFragment
        // Top padding is the height the parent reports plus 25dp, and bottom padding is forced to
        // 0; for example, 80px at density 2 gives 80 + 50 = 130px.
        parent.heightCallback = {
            binding.contentLayout.setPadding(
                binding.contentLayout.paddingLeft,
                it + dpToPx(25F, requireActivity()),
                binding.contentLayout.paddingRight,0
            )
        }

        binding.followListview.adapter = adapter
        adapter.setOnLoadMoreListener(FollowFragmentListener(this), binding.followListview)

        // The two inner launches let both flows collect at the same time, and both stop when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // Device follows arrive as one whole list, so each result replaces the adapter
                // data; failures leave the list unchanged.
                viewModel.followResultFlow.collect {
                    when (it) {
                        is Result.Success -> {
                            adapter.setNewData(it.value)
                            adapter.setEmptyView(R.layout.layout_list_empty_dark, binding.followListview)
                        }
                        is Result.Failure -> {

                        }
                        else -> {}
                    }
                }
            }

            launch {
                viewModel.collectResultFlow.collect {
                    when (it) {
                        is Result.Success -> {
                            // Missing drama fields fall back to "" or 0, and playRecord is the
                            // episode index plus one, so index 0 gives 1.
                            val list = it.value.list.map {
                                FollowDrama(
                                    // source 0 keeps its own drama id, other sources use the CSJ video id
                                    dramaId = if (it.videoDrama?.videoSource == 0)
                                        it.videoDrama.dramaId ?: ""
                                    else
                                        it.videoDrama?.csjVideoId?.toString() ?: "",
                                    dramaName = it.videoDrama?.name.orEmpty(),
                                    dramaIntroduction = it.videoDrama?.info.orEmpty(),
                                    lastSetNumber = it.videoDrama?.quantityNum ?: 0,
                                    lastSetId = it.videoDrama?.episodeNum ?: 0,
                                    videoSource = it.videoDrama?.videoSource ?: 0,
                                    playRecord = it.videoEpisode.index + 1,
                                    img = it.videoDrama?.imgUrl.orEmpty(),
                                    recordNumber = it.videoDrama?.filingsNo.orEmpty(),
                                    sets = it.videoDrama?.quantityNum ?: 0
                                )

                            }

                            // Page 1 replaces the list, while any later page, such as 3, is
                            // appended after the rows already shown.
                            if (page == 1) {
                                adapter.setNewData(list)
                            } else {
                                adapter.addData(list)
                            }

                            // loadMoreComplete leaves loading more enabled, while loadMoreEnd
                            // marks the list as finished.
                            if (it.value.hasNextPage) {
                                adapter.loadMoreComplete()
                            } else {
                                adapter.loadMoreEnd()
                            }
                            adapter.setEmptyView(R.layout.layout_list_empty_dark, binding.followListview)
                        }

                        is Result.Failure -> {
                            adapter.loadMoreEnd()
                            // Rolls the counter back so it again names the last page that loaded;
                            // page 1 is never decremented.
                            if (page > 1)
                                page--
                            adapter.setEmptyView(R.layout.layout_list_empty_dark, binding.followListview)
                        }

                        else -> {}
                    }
                }
            }
        }

        binding.followEditSelect.setOnClickListener {
            // all on an empty list is true, so with no rows this branch runs and just resets the
            // count to 0.
            if (adapter.data.all { it.isSelected }) {
                adapter.data.forEach {
                    it.isSelected = false
                }
                binding.followEditSelect.text = "全选"
                selectedCount = DEFAULT_VALUE
            } else {
                adapter.data.forEach {
                    it.isSelected = true
                }
                binding.followEditSelect.text = "取消全选"
                selectedCount = adapter.data.size
            }
            parent.updateSelectedCount(selectedCount)
            adapter.notifyDataSetChanged()
        }

        binding.followEditDelete.setOnClickListener {
            // Deletes the selected rows; edit mode is entered from the parent's edit action.
            ClearSelectedAction(this)()
        }

        adapter.setOnItemClickListener(FollowFragmentListener(this))

    }

    /**
     * Walks from the last index down so that removing a row does not shift the rows still to be
     * checked. Each removal lowers selectedCount by one, and the removed rows are then passed to
     * the view model for deletion.
     */
    class ClearSelectedAction(private val fragment: FollowFragment) : () -> Unit {
        override fun invoke() {
            val delete = ArrayList<FollowDrama>()
            for (i in fragment.adapter.data.size - 1 downTo 0) {
                if (fragment.adapter.data[i].isSelected) {
                    delete.add(fragment.adapter.data[i])
                    fragment.adapter.remove(i)
                    fragment.selectedCount--
                }
            }
            fragment.parent.updateSelectedCount(fragment.selectedCount)
            fragment.binding.followEditSelect.text = "全选"
            fragment.viewModel.deleteFollowDrama(delete)
        }
    }

    /**
     * Opens the play detail screen for a drama once its DJXDrama is available. dramaId must be
     * numeric, because toLong throws on any other text, including "". Nothing opens if the
     * fragment has no context.
     */
    class PlayDramaCallback(
        private val fragment: FollowFragment,
        private val drama: FollowDrama
    ) : (DJXDrama) -> Unit {
        override fun invoke(djxDrama: DJXDrama) {
            fragment.context?.let {
                CSJPlayDetailActivity.IntentLauncher.launch(
                    it,
                    drama.dramaId.toLong(),
                    1,
                    djxDrama.total * 5,
                    0L
                )
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Entering or leaving edit mode clears every selection and zeroes the count. It sets each
     * row's isChecked flag to the mode, then redraws all rows.
     */
    fun setEditMode(isEditMode: Boolean) {
        parent.updateSelectedCount(DEFAULT_VALUE)
        selectedCount = DEFAULT_VALUE

        binding.followEditArea.visibility = if (isEditMode) View.VISIBLE else View.GONE
        binding.followEditSelect.text = "全选"

        adapter.data.forEach {
            it.isChecked = isEditMode
            it.isSelected = false
        }
        adapter.notifyDataSetChanged()
    }
}
