package com.talrivel.playlet.splash

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.PlayRecordRequest

/**
 * 播放记录
 */
suspend fun SplashViewModel.playRecordContinuation(playletId: Int) {
    // Whatever execute returns, success or not, replaces the current playRecordFlow value, so
    // observers also see failures.
    playRecordFlow.value = execute(
        PlayRecordRequest(playletId, DataRepository.instance)
    )
}
