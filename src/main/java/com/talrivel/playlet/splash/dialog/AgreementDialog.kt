/*
 * Shows a consent dialog whose body text holds two tappable bracketed titles, each opening its
 * page in a browser. The agree and disagree buttons report the answer through the constructor
 * callback and then close the dialog. The last two overrides answer false when the base class asks
 * whether outside touches or cancelling may close it.
 */
package com.talrivel.playlet.splash.dialog

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.FragmentManager
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseDialogFragment
import com.talrivel.playlet.databinding.DialogAgreementBinding

class AgreementDialog(private val fragmentManager: FragmentManager, private val agree: (Boolean) -> Unit) :
    BaseDialogFragment<DialogAgreementBinding>(R.layout.dialog_agreement) {

    /** The answer callback under the name the shared click handler uses. */
    val onResult: (Boolean) -> Unit get() = agree

    companion object {
        /**
         * Start offset for both spans. With the end set to each string's length, every span covers
         * its whole bracketed title.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun createBinding(view: View): DialogAgreementBinding {
        return DialogAgreementBinding.bind(view)
    }

    override fun initView() {
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, so the
        // titles would look like links but do nothing.
        binding.agreementLinkContent.movementMethod = LinkMovementMethod.getInstance()
        val userAgreementText = SpannableString("《用户协议》")
        val privacyAgreementText = SpannableString("《隐私政策》")
        val userClickSpan = UserAgreementSpan(this)
        val privacyClickSpan = PrivacyAgreementSpan(this)
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span, while text appended
        // at the end stays outside it.
        userAgreementText.setSpan(userClickSpan, DEFAULT_INDEX, userAgreementText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        privacyAgreementText.setSpan(privacyClickSpan, DEFAULT_INDEX, privacyAgreementText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("请充分阅读并理解").append(userAgreementText).append("和").append(privacyAgreementText)
            .append("，点击同意按钮代表你已知悉并同意签署协议及以下约定：")
        binding.agreementLinkContent.text = spannableStringBuilder
        // Each button reports first and dismisses second, so the callback runs while the dialog is
        // still attached: agree gives true, disagree false.
        binding.agreementAgree.setOnClickListener {
            agree(true)
            dismiss()
        }
        binding.agreementDisagree.setOnClickListener {
            agree(false)
            dismiss()
        }

    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }
    override fun isDialogCancelable(): Boolean {
        return false
    }
}
