/*
 * Asks the user to unlock an episode they cannot watch yet. initView builds the prompt with the
 * episode label in bold. The two buy buttons report the choice through onBuyCallback and then
 * close the dialog, while the close button only dismisses. However the dialog ends, onDestroyView
 * reports false to onDismissCallback.
 */
package com.talrivel.playlet.playdetail.dialog

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.FragmentManager
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseDialogFragment
import com.talrivel.playlet.databinding.DialogBuyEpisodeBinding

class BuyEpisodeDialog(
    private val fragmentManager: FragmentManager,
    val onBuyCallback: (isWholeDrama: Boolean, dialog: BuyEpisodeDialog) -> Unit,
    val onDismissCallback: (result: Boolean) -> Unit
) : BaseDialogFragment<DialogBuyEpisodeBinding>(R.layout.dialog_buy_episode) {

    val hostFragmentManager: FragmentManager get() = fragmentManager

    /**
     * Read only when initView builds the prompt, so it must be set before the dialog's view is
     * created; left at 0, the prompt names episode 0.
     */
    var episodeNumber = 0

    override fun createBinding(view: View): DialogBuyEpisodeBinding = DialogBuyEpisodeBinding.bind(view)

    override fun initView() {
        val totalSpan = SpannableStringBuilder()
        // The bold span covers exactly the episode label, so for episode 5 only 第5集 is bold
        // between the plain sentence parts.
        totalSpan.append("您当前暂无 ")
            .append(
                SpannableString("第${episodeNumber}集")
                    .apply { setSpan(StyleSpan(Typeface.BOLD), 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
            )
            .append(" 的此观看权限\n开通后可正常观看，是否要开通？")
        binding.dialogBuyPosition.text = totalSpan
        binding.dialogBuyCurrent.setOnClickListener {
            // The callback runs before dismiss, so the caller receives the dialog while it is
            // still showing.
            onBuyCallback(false, this)
            // The boolean tells the caller whether to buy all episodes (true) or just this episode
            // (false).
            dismiss()
        }

        binding.dialogBuyAll.setOnClickListener {
            onBuyCallback(true, this)
            dismiss()
        }

        binding.dialogBuyClose.setOnClickListener {
            dismiss()
        }
    }

    override fun isCanceledOnTouchOutside(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on every teardown, after either buy button as well as after close, so the
        // false does not tell whether a purchase was chosen.
        onDismissCallback(false)
    }
}
