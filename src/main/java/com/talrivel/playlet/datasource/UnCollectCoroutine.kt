package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

class UnCollectCoroutine(
    private val collectType: Int,
    private val repository: DataRepository,
    private val dramaId: String
) : suspend () -> Result<Any?> {
    override suspend fun invoke(): Result<Any?> {
    // The dramaId argument is sent as "dataId", and collectType is sent as its decimal string.
    val params = mapOf("dataId" to dramaId, "collectType" to collectType.toString())
    val result = repository.api.cancelCollect(params)
    if (result.isSuccess) {
        return Result.Success(result.entity)
    } else {
        return Result.Failure(Exception(result.message))
    }
}
}
