package com.talrivel.playlet.playdetail.dialog

import android.view.View
import com.talrivel.playlet.RouteDispatcher
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseDialogFragment
import com.talrivel.core.http.Result
import com.talrivel.playlet.databinding.DialogRecommendBinding
import com.talrivel.playlet.playdetail.adapter.RecommendAdapter
import com.talrivel.playlet.playdetail.model.RecommendDrama
import com.talrivel.playlet.playdetail.viewmodel.PlayDetailViewModel
import kotlinx.coroutines.launch

/**
 * 看完最后一集后推荐相似短剧，点击打开该剧
 */
class RecommendDialog(
    private val fragmentManager: FragmentManager
) : BaseDialogFragment<DialogRecommendBinding>(R.layout.dialog_recommend) {

    val manager get() = fragmentManager
    val hostFragmentManager get() = fragmentManager

    //短剧id
    var dramaId = ""

    private val viewModel by viewModels<PlayDetailViewModel>()

    private val adapter = RecommendAdapter()

    override fun createBinding(view: View): DialogRecommendBinding = DialogRecommendBinding.bind(view)

    override fun initView() {
        binding.dialogRecommendListview.adapter = adapter
        adapter.setOnItemClickListener(RouteDispatcher(14, this))
        binding.dialogRecommendClose.setOnClickListener { dismissSafely() }
        viewModel.getRecommendDrama(dramaId)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recommendState.collect {
                if (it is Result.Success) adapter.setNewData(it.value as List<RecommendDrama>)
            }
        }
    }

    override fun getThemeResId(): Int = R.style.FullWidthDialogTheme

    override fun getDialogPosition(): Int = 2
}
