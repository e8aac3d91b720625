package com.talrivel.playlet.playdetail.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseDialogFragment
import com.talrivel.playlet.databinding.CsjDramaRewardDialogLayoutBinding

/**
 * Asks whether to watch a reward ad to unlock the next episodes of an SDK drama. Confirming hands
 * the dialog to onConfirm; refusing dismisses it and runs onClose.
 */
class CSJEpisodeDialog(
    val hostFragmentManager: FragmentManager,
    private val onConfirm: (CSJEpisodeDialog) -> Unit,
    private val onClose: () -> Unit
) : BaseDialogFragment<CsjDramaRewardDialogLayoutBinding>(R.layout.csj_drama_reward_dialog_layout) {

    private var unlockCount = 0

    fun setUnlockCount(count: Int) {
        unlockCount = count
    }

    override fun createBinding(view: View) = CsjDramaRewardDialogLayoutBinding.bind(view)

    override fun initView() {
        binding.messageText.text = "观看一段广告，即可解锁${unlockCount}集"
        binding.confirmText.setOnClickListener { onConfirm(this) }
        binding.cancelText.setOnClickListener {
            dismiss()
            onClose()
        }
    }

    override fun isDialogCancelable() = false

    companion object {
        fun newDialog(
            manager: FragmentManager,
            onConfirm: (CSJEpisodeDialog) -> Unit,
            onClose: () -> Unit
        ) = CSJEpisodeDialog(manager, onConfirm, onClose)
    }
}
