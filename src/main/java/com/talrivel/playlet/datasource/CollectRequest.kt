/*
 * Passes an item ID and collect type to repository.collect on each invoke.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

// 收藏
class CollectRequest(
    private val collectType: Int,
    private val repository: DataRepository,
    private val dataId: String
) : suspend () -> Result<Any?> {
    /**
     * Takes the same values in ID, type, repository order.
     */
    constructor(dataId: String, collectType: Int, repository: DataRepository) : this(collectType, repository, dataId)

    override suspend fun invoke() = repository.collect(dataId, collectType)
}
