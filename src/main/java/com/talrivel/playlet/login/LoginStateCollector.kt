/*
 * Turns login results into UI changes on LoginActivity. Loading is ignored here. Success hides the
 * spinner, shows a success toast, hides the keyboard using the back button and closes the screen.
 * Failure hides the spinner and toasts the exception message.
 */
package com.talrivel.playlet.login

import com.talrivel.core.http.Result
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

class LoginStateCollector(
    private val activity: LoginActivity
) : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        when (value) {
            is Result.Loading -> Unit

            is Result.Success -> {
                activity.dismissLoading()
                ToastUtils.show("登录成功")
                activity.hideKeyboard(activity.binding.loginBack)
                activity.finish()
            }

            is Result.Failure -> {
                activity.dismissLoading()
                ToastUtils.show(value.exception.message)
            }
        }
    }
}
