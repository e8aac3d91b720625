/*
 * Runs the phone-code login as a chain of steps. It verifies the code, logs in with the value that
 * verification returns, saves the user, sends a login event and publishes the result. Only after
 * that does it look up membership. Every outcome goes into the view model's loginStateFlow.
 */
package com.talrivel.playlet.login.viewmodel

import android.util.Log
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.utils.EventUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoginCoroutine(
    private val viewModel: LoginViewModel,
    private val phone: String,
    private val code: String
) {
    /**
     * Declared on CoroutineScope so that async can be called; LoginViewModel supplies the scope
     * through with(...).
     */
    suspend fun CoroutineScope.login() {
        // The await follows at once, so verification finishes before anything else runs.
        val result = async { VerifyCodeJob(phone, code).run() }.await()
        if (result is Result.Success) {
            // The verification value is cast to String, and a non-String value throws here.
            val response = DataRepository.instance.login(result.value as String)
            if (response is Result.Success) {
                LoginViewModel.saveLoginInfo(viewModel, response.value)
                EventUtils.sendEvent(
                    "wulong_app_login",
                    response.value.account
                )
                // Success is published before the membership lookup ends, so observers may act
                // before the member flag is stored.
                viewModel.loginStateFlow.value = response
                //用户是否是会员
                val result1 = DataRepository.instance.getMemberState()
                if (result1 is Result.Success) {
                    Log.e(
                        "wtf",
                        "是否是会员：" + result1.value.open
                    )
                    // Stored as true only when open and not expired; for example, open=true and
                    // expire=true gives false. If the lookup fails, the earlier flag is kept.
                    PreferenceStore.getInstance()
                        .setMember(result1.value.open && !result1.value.expire)
                }
            } else {
                // The repository's own failure is replaced by a fixed message.
                viewModel.loginStateFlow.value =
                    Result.Failure(Exception("登录失败，请稍后重试"))
            }
        } else {
            // Any non-Success verification result, Loading included, is reported as a wrong code.
            // The server's own words are shown when it gave some.
            viewModel.loginStateFlow.value =
                (result as? Result.Failure) ?: Result.Failure(Exception("验证码错误，请重新输入"))
        }
    }

    class VerifyCodeJob(
        private val phone: String,
        private val code: String
    ) {
        suspend fun run(): Result<*> {
            return DataRepository.instance.verifySmsCode(phone, code)
        }
    }
}
