/*
 * Runs a phone-number and SMS-code login screen. The two click handlers read the account field,
 * trim it, and check it before calling the view model: one asks for a code, the other logs in. The
 * login step is wrapped in LoginSubmitAction. That lets it run at once when the agreement box is
 * checked, or be handed to LoginAgreementDialog when it is not. Both view-model flows are
 * collected in lifecycleScope by collector objects that receive the activity. A 60-second
 * CountDownTimer is built in initView and cancelled in onDestroy.
 */
package com.talrivel.playlet.login

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseActivity
import com.talrivel.playlet.databinding.ActivityLoginBinding
import com.talrivel.playlet.login.dialog.LoginAgreementDialog
import com.talrivel.playlet.login.viewmodel.LoginViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    /**
     * Both collected flows come from this view model, and getSmsCode and login are called on it.
     */
    val viewModel by viewModels<LoginViewModel>()

    /**
     * Assigned in initView; onDestroy calls cancel on it.
     */
    lateinit var countDown: CountDownTimer

    private suspend fun observeLoginState() {
        // collect suspends the caller while the flow is active, so initView runs each observer in
        // its own child coroutine.
        viewModel.loginStateFlow.collect(LoginStateCollector(this))
    }

    private suspend fun observeCodeSent() {
        viewModel.codeStateFlow.collect(SmsCodeStateCollector(this))
    }

    override fun createBinding(): ActivityLoginBinding = ActivityLoginBinding.inflate(layoutInflater)

    override fun initView() {
        // 点击返回
        binding.loginBack.setOnClickListener { finish() }

        // 延时显示键盘
        lifecycleScope.launch {
            // lifecycleScope cancels this coroutine if the activity is destroyed within these 300
            // ms, so the keyboard code is then skipped.
            delay(300)
            // 显示键盘
            binding.loginAccountEdit.apply {
                requestFocus()
                isFocusableInTouchMode = true
                showKeyboard(this)
            }
        }

        // 设置协议
        binding.loginAgreementText.movementMethod = LinkMovementMethod.getInstance()
        // The agreement link starts LoginAgreementActivity with 0 and the privacy link with 1. The
        // LinkMovementMethod set above is what makes the links react to taps.
        binding.loginAgreementText.text = LoginAgreementDialog.AgreementTextBuilder.buildAgreementText(
            context = context,
            startFromBeginning = false,
            readAgreement = {
                LoginAgreementActivity.Launcher.start(
                    context,
                    0
                )
            },
            readPrivacy = {
                LoginAgreementActivity.Launcher.start(
                    context,
                    1
                )
            }
        )

        // 验证码倒计时
        countDown = object : CountDownTimer(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 59 400 ms left shows 59.
                binding.loginGetCodeCountdown.text =
                    getString(R.string.resend_sms_code, millisUntilFinished / 1_000)
            }

            // When the timer ends, the label is hidden and the get-code button is enabled again in
            // the main colour.
            override fun onFinish() {
                binding.loginGetCodeCountdown.isGone = true
                binding.loginGetCode.isEnabled = true
                binding.loginGetCode.setTextColor(
                    ContextCompat.getColor(context, R.color.color_main)
                )
            }
        }

        // 点击获取验证码
        binding.loginGetCode.setOnClickListener {
            it.preventDoubleClick()

            // Only ASCII spaces are trimmed, so " 13800000000 " becomes "13800000000", but tabs
            // stay.
            val mobile = binding.loginAccountEdit.text.toString().trim('\u0020')

            // 验证手机号码
            when {
                mobile.isNullOrBlank() -> showToast(getString(R.string.mine_phone_content_hint))

                mobile.isNotCorrectMobile() -> showToast(getString(R.string.mine_phone_content_error))

                else -> {
                    // The loading indicator is shown here, before the request, and is not hidden
                    // in this file.
                    showLoading()
                    viewModel.getSmsCode(mobile)
                }
            }
        }

        // 点击登录
        binding.loginRequest.setOnClickListener {
            it.preventDoubleClick()

            val mobile = binding.loginAccountEdit.text.toString().trim('\u0020')
            val smsCode = binding.loginCodeEdit.text.toString().trim('\u0020')

            when {
                mobile.isNullOrBlank() -> showToast(getString(R.string.mine_phone_content_hint))

                mobile.isNotCorrectMobile() -> showToast(getString(R.string.mine_phone_content_error))

                smsCode.isNullOrBlank() -> showToast(getString(R.string.mine_code_content_hint))

                else -> {
                    // The action is built before the agreement check, so the same login call runs
                    // on either path.
                    val submitAction = LoginSubmitAction(
                        activity = this,
                        mobile = mobile,
                        smsCode = smsCode
                    )
                    if (binding.loginAgreeAgreement.isNotChecked()) {
                        // The dialog gets the action instead of logging in directly, so declining
                        // in the dialog leaves the login unsent.
                        LoginAgreementDialog(supportFragmentManager, submitAction).show(
                            supportFragmentManager,
                            "DIALOG_LOGIN_PROTOCOL"
                        )
                    } else {
                        submitAction()
                    }
                }
            }
        }

        // 监听事件
        lifecycleScope.launch {
            // The two children collect side by side; one collect never blocks the other.
            launch { observeCodeSent() }
            launch { observeLoginState() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // This stops any pending onTick or onFinish from touching the views after destroy.
        countDown.cancel()
    }

    class LoginSubmitAction(
        private val activity: LoginActivity,
        private val mobile: String,
        private val smsCode: String
    ): () -> Unit {
        override fun invoke() {
            // Ticking the box here records consent when the action is invoked from the agreement
            // dialog.
            activity.binding.loginAgreeAgreement.isChecked = true
            activity.showLoading()
            activity.viewModel.login(mobile, smsCode)
        }
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}
