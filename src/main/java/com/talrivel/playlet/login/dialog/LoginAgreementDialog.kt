/*
 * Builds the consent dialog shown before login, along with the clickable text that links to the
 * user agreement and privacy policy pages. When the dialog's view is set up, initView wires both
 * buttons and asks AgreementTextBuilder for the consent text. The builder joins a prefix, the
 * agreement link, a joining word and the privacy link into one SpannableStringBuilder. Each link
 * carries its own ClickableSpan that calls back into the dialog, which opens
 * LoginAgreementActivity with a page index. The TextView only turns those spans into taps because
 * its movement method is set first.
 */
package com.talrivel.playlet.login.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseDialogFragment
import com.talrivel.core.base.ClickHandler
import com.talrivel.playlet.databinding.DialogLoginAgreementBinding
import com.talrivel.playlet.login.LoginAgreementActivity
import kotlin.system.exitProcess

/**
 * Consent dialog shown before login. Agreeing goes on with the login, and cancelling ends the
 * whole process.
 */
class LoginAgreementDialog(
    private val fragmentManager: FragmentManager,
    val onAgreed: () -> Unit
) : BaseDialogFragment<DialogLoginAgreementBinding>(R.layout.dialog_login_agreement) {

    /**
     * Wraps the already-inflated layout view in its generated binding rather than inflating a new
     * one.
     */
    override fun createBinding(view: View): DialogLoginAgreementBinding {
        return DialogLoginAgreementBinding.bind(view)
    }

    /**
     * Sets up the two buttons and the consent text, whose links open the agreement pages without
     * closing the dialog.
     */
    override fun initView() {
        binding.apply {
            // Agreeing closes the dialog and goes on with the login it was shown for.
            dialogLoginAgreementAgree.setOnClickListener(ClickHandler(3, this@LoginAgreementDialog))
            dialogLoginAgreementCancel.setOnClickListener {
                // Exits with status 0, so leaving here is not reported as a failure.
                exitProcess(0)
            }

            dialogLoginAgreementContent.apply {
                // Without LinkMovementMethod the TextView ignores touches on ClickableSpan ranges,
                // so neither link would open its page.
                movementMethod = LinkMovementMethod.getInstance()

                // 0：用户协议，1：隐私政策
                val builder = AgreementTextBuilder.buildAgreementText(
                    context = requireActivity(),
                    startFromBeginning = true,
                    readAgreement = {
                        LoginAgreementActivity.Launcher.start(requireActivity(), 0)
                    },
                    readPrivacy = {
                        LoginAgreementActivity.Launcher.start(requireActivity(), 1)
                    }
                )
                // SpannableStringBuilder is itself Spanned, so both click spans and their
                // colouring survive being set as the text.
                text = builder
            }
        }
    }

    /**
     * 统一管理“登录协议”文案与点击跳转的构造器
     */
    object AgreementTextBuilder {

        /**
         * 构建带有用户协议与隐私协议点击监听的 SpannableStringBuilder
         *
         * @param context 上下文
         * @param startFromBeginning true 时前缀与连接词取自字符串资源；false 时使用固定文案
         * @param readAgreement 跳转到用户协议页的回调
         * @param readPrivacy 跳转到隐私协议页的回调
         * @return 构建好的 SpannableStringBuilder
         */
        fun buildAgreementText(
            context: Context,
            startFromBeginning: Boolean,
            readAgreement: () -> Unit,
            readPrivacy: () -> Unit,
        ): SpannableStringBuilder {
            val prefix = if (startFromBeginning) {
                context.getString(R.string.read_and_agree)
            } else {
                "登录/注册代表你同意 "
            }
            val andText = if (startFromBeginning) {
                context.getString(R.string.and)
            } else {
                " 与 "
            }
            // Both link labels always come from resources, whatever startFromBeginning is; only
            // the prefix and joining word change with it.
            val userAgreementStr = context.getString(R.string.user_agreement)
            val privacyStr = context.getString(R.string.privacy_policy)

            val userAgreementSpan = SpannableString(userAgreementStr)
            val privacySpan = SpannableString(privacyStr)

            // updateDrawState is overridden without calling super, so the link gets only the main
            // colour and none of ClickableSpan's default underline or link colour.
            val userAgreementClickable = object : ClickableSpan() {
                override fun onClick(widget: View) = readAgreement()
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.color_main)
                }
            }
            val privacyClickable = object : ClickableSpan() {
                override fun onClick(widget: View) = readPrivacy()
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.color_main)
                }
            }

            // Each span covers its whole label from 0 to length; append copies it with shifted
            // offsets. For example, if "$prefix " is 6 chars and the label is 4, the span ends up
            // covering 6 to 10.
            userAgreementSpan.setSpan(
                userAgreementClickable, 0, userAgreementSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            privacySpan.setSpan(
                privacyClickable, 0, privacySpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // The spaces are added here around the joining word, so the result reads prefix,
            // space, agreement, space, joining word, space, privacy.
            val builder = SpannableStringBuilder()
            builder
                .append("$prefix ")
                .append(userAgreementSpan)
                .append(" $andText ")
                .append(privacySpan)

            return builder
        }
    }

}
