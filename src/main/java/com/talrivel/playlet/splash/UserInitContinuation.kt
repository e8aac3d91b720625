/*
 * Runs InitUserRequest against the shared repository through execute and discards its result,
 * reading no SplashViewModel state.
 */
package com.talrivel.playlet.splash

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.InitUserRequest

/**
 * 初始化用户
 */
suspend fun SplashViewModel.userInitContinuation() {
    val remoteRepository = DataRepository.instance
    execute(InitUserRequest(remoteRepository))
}
