/*
 * Cancels a collection of one item on the server and maps the reply's success flag to a Result
 * whose success value is the reply entity, possibly null.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseEntity
import com.talrivel.core.http.Result

suspend fun unCollectCoroutine(
    collectType: Int,
    repository: DataRepository,
    dramaId: String
): Result<Any?> {
    // The drama id goes out as dataId and collectType as decimal text, so 2 is sent as "2".
    val params = mapOf("dataId" to dramaId, "collectType" to collectType.toString())
    val result: BaseEntity<Any> = repository.api.cancelCollect(params)
    if (result.isSuccess) {
        return Result.Success(result.entity)
    } else {
        return Result.Failure(Exception(result.message))
    }
}

/** The call above as the object callers hand to execute. */
class UnCollectCoroutine(
    private val collectType: Int,
    private val repository: DataRepository,
    private val dramaId: String
) : suspend () -> Result<Any?> {
    override suspend fun invoke() = unCollectCoroutine(collectType, repository, dramaId)
}
