/*
 * Updates LoginActivity for each SMS-code request result it collects. Success starts the
 * activity's countdown, shows the countdown view, and disables the get-code button with a changed
 * text color so no new request can be sent, then toasts the returned string. Failure only hides
 * the spinner and toasts the error message. Loading leaves the UI unchanged.
 */
package com.talrivel.playlet.login

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.WuLongJuChang.playlet.R
import com.talrivel.core.http.Result
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

class SmsCodeStateCollector(
    private val activity: LoginActivity
) : FlowCollector<Result<String>> {

    override suspend fun emit(value: Result<String>) {
        when (value) {
            is Result.Loading -> Unit

            is Result.Success -> {
                activity.dismissLoading()
                activity.countDown.start()
                activity.binding.loginGetCodeCountdown.isVisible = true
                activity.binding.loginGetCode.apply {
                    isEnabled = false
                    setTextColor(ContextCompat.getColor(activity.context, R.color.color_febebb))
                }
                // The success payload is the message text itself and is shown as the toast.
                ToastUtils.show(value.value)
            }

            is Result.Failure -> {
                activity.dismissLoading()
                ToastUtils.show(value.exception.message)
            }
        }
    }
}
