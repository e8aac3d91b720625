package com.talrivel.playlet.login.viewmodel

import androidx.lifecycle.ViewModel
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.login.model.LoginModel
import kotlinx.coroutines.flow.MutableStateFlow

class LoginViewModel : ViewModel() {
    /**
     * Each flow starts as Loading, so collectors see Loading until a job assigns a result. They
     * are exposed as mutable so BaseConfigFetchJob and LoginCoroutine can write to them.
     */
    private val _codeState = MutableStateFlow<Result<*>>(Result.Loading)
    val codeStateFlow = _codeState

    private val _loginState = MutableStateFlow<Result<*>>(Result.Loading)
    val loginStateFlow = _loginState

    private val _baseConfigState = MutableStateFlow<Result<*>>(Result.Loading)
    val baseConfigStateFlow = _baseConfigState


    companion object {
        /**
         * Resets the user in DataRepository before writing token, name, id and account to
         * preferences. The account is stored as the phone.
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
