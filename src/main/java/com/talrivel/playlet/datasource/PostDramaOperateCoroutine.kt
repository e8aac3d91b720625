/*
 * Posts a browse record for one drama id and turns the reply's success flag into a Result; the
 * class binds both inputs for a later no-argument call.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

/**
 * 创建剧集观看记录
 */
suspend fun postDramaOperateCoroutine(
    dramaId: String,
    repository: DataRepository
): Result<String> {
    val params = mapOf("dramaId" to dramaId)
    val result = repository.api.createBrowseRecord(params)
    if (result.isSuccess) {
        return Result.Success(result.message)
    } else {
        // A failed reply becomes an exception whose message is the server's message text.
        return Result.Failure(Exception(result.message))
    }
}

/** The call above as the object callers hand to execute. */
class PostDramaOperateCoroutine(
    private val dramaId: String,
    private val repository: DataRepository
) : suspend () -> Result<String> {
    override suspend fun invoke() = postDramaOperateCoroutine(dramaId, repository)
}
