/*
 * Fetches the base config and writes the result into the view model's base config state flow.
 */
package com.talrivel.playlet.login.viewmodel

import com.talrivel.playlet.datasource.DataRepository

class BaseConfigFetchJob(
    private val viewModel: LoginViewModel
) {
    suspend fun run() {
        viewModel.baseConfigStateFlow.value =
            DataRepository.instance.getBaseConfig()
    }
}
