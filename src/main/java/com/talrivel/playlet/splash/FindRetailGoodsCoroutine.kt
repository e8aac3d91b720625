/*
 * Loads the retail goods for a key together with the server's current time and publishes either
 * both or a failure to the view model's retailFlow. The requests run inside a coroutineScope, so
 * run() returns only after both have finished.
 */
package com.talrivel.playlet.splash

import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.GetCurrentTimeCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class FindRetailGoodsCoroutine(
    private val model: SplashViewModel,
    private val key: String
) {
    suspend fun run() {
        coroutineScope {
            val retailResultDeferred = async {
                execute {
                    // Fully qualified because the data-source class has the same simple name as
                    // this class.
                    com.talrivel.playlet.datasource.FindRetailGoodsCoroutine(key, DataRepository.instance)()
                }
            }
            val retailResult = retailResultDeferred.await()

            // This async starts only after the retail result has been awaited, so the two requests
            // run one after the other, not in parallel.
            val currentTimeDeferred = async {
                execute {
                    GetCurrentTimeCoroutine(DataRepository.instance)()
                }
            }
            val currentTimeResult = currentTimeDeferred.await()
            // Both requests must succeed for retailFlow to get Pair(retail, time). Otherwise it gets
            // one generic Failure that keeps neither request's cause.
            if (retailResult is Result.Success && currentTimeResult is Result.Success) {
                model.retailFlow.value = Result.Success(
                    Pair.create(retailResult.data, currentTimeResult.data)
                )
            } else {
                model.retailFlow.value = Result.Failure(Exception("加载失败～"))
            }
        }
    }
}
