/*
 * Delegates each invoke to a new UnCollectCoroutine built from the same type, repository and data
 * ID.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

// 取消收藏
class CancelCollectionRequest(
    private val dataId: String,
    private val collectType: Int,
    private val repository: DataRepository
) : suspend () -> Result<Any?> {
    override suspend fun invoke() = UnCollectCoroutine(collectType, repository, dataId)()
}
