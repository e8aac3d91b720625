/*
 * Posts play progress for one episode and maps the reply's success flag to a Result holding the
 * server message; the class sends empty ids when either id is null.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseEntity
import com.talrivel.core.http.Result

suspend fun savePlayRecordCoroutine(
    dramaId: String,
    episodeId: String,
    speed: Int,
    state: Int,
    repository: DataRepository
): Result<String> {
    // Speed and state are sent as decimal text, so speed 3 and state 1 go out as "3" under
    // speedNum and "1" under finishState.
    val params = mapOf(
        "dramaId" to dramaId,
        "episodeId" to episodeId,
        "speedNum" to speed.toString(),
        "finishState" to state.toString()
    )
    val result: BaseEntity<Any> = repository.api.savePlayRecord(params)
    if (result.isSuccess) {
        return Result.Success(result.message)
    } else {
        return Result.Failure(Exception(result.message))
    }
}

/** The call above as the object callers hand to execute. */
class SavePlayRecordCoroutine(
    private val dramaId: String?,
    private val episodeId: String?,
    private val speed: Int,
    private val state: Int,
    private val repository: DataRepository
) : suspend () -> Result<String> {
    override suspend fun invoke() = savePlayRecordCoroutine(dramaId ?: "", episodeId ?: "", speed, state, repository)
}
