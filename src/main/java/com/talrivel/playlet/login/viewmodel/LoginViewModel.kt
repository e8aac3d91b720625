/*
 * Holds three state flows, for the SMS code, the login and the base config, and each one starts as
 * Loading. Each public method launches work in viewModelScope that writes one flow. The login work
 * is handed to LoginCoroutine, and the base config fetch to BaseConfigFetchJob. Both of these
 * write the flows directly.
 */
package com.talrivel.playlet.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.commonmodel.BaseConfig
import com.talrivel.playlet.datasource.sendSmsCodeCoroutine
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.login.model.LoginModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {
    private val _codeState = MutableStateFlow<Result<String>>(Result.Loading)
    /**
     * This exposes the mutable flow itself, so collectors can also write it.
     */
    val codeStateFlow = _codeState

    private val _loginState = MutableStateFlow<Result<*>>(Result.Loading)
    val loginStateFlow = _loginState

    private val _baseConfigState = MutableStateFlow<Result<BaseConfig>>(Result.Loading)
    val baseConfigStateFlow = _baseConfigState

    /**
     * Asks the server to text a login code to the phone.
     */
    fun getSmsCode(mobile: String) {
        // Reset first, so an answer equal to the last one still reaches the collector.
        _codeState.value = Result.Loading
        viewModelScope.launch {
            // The Result from execute replaces Loading; this coroutine is cancelled if the view
            // model is cleared.
            _codeState.value = execute { sendSmsCodeCoroutine(mobile, "login", DataRepository.instance) }
        }
    }

    fun login(mobile: String, code: String) {
        viewModelScope.launch {
            // with(...) puts LoginCoroutine in scope so its CoroutineScope extension login() runs
            // on this launched coroutine's scope.
            with(LoginCoroutine(this@LoginViewModel, mobile, code)) { login() }
        }
    }

    fun getBaseConfig() {
        viewModelScope.launch { BaseConfigFetchJob(this@LoginViewModel).run() }
    }

    companion object {
        /**
         * initUser is awaited before the preferences writes; the account is what gets stored as
         * the phone.
         */
        suspend fun saveLoginInfo(model: LoginViewModel, loginModel: LoginModel) {
            DataRepository.instance.initUser()
            PreferenceStore.getInstance().setToken(loginModel.accessToken)
            PreferenceStore.getInstance().setUsername(loginModel.username)
            PreferenceStore.getInstance().setId(loginModel.userId)
            PreferenceStore.getInstance().setPhone(loginModel.account)

        }
    }

}
