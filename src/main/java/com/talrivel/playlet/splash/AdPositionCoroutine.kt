/*
 * Fetches the ad position for the given key through the data repository and puts whatever execute
 * returns for it into the view model's startupFlow.
 */
package com.talrivel.playlet.splash

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.GetAdPositionCoroutine

class AdPositionCoroutine(
    private val model: SplashViewModel,
    private val key: String
) {
    suspend fun run() {
        model.startupFlow.value = execute { GetAdPositionCoroutine(key, DataRepository.instance)() }
    }
}
