/*
 * Logs one completed playback to the server with device, distributor, duration and episode and
 * drama ids, and maps the reply's success flag to a Result. Unlike the calls above that return the
 * message, success here carries the reply's entity, which may be null.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseEntity
import com.talrivel.core.http.Result

suspend fun setVideoCompletePlaybackLogCoroutine(
    macKey: String,
    distributorKey: String,
    playDuration: String,
    episodeId: String,
    dramaId: String,
    repository: DataRepository
): Result<Any?> {
    // The macKey argument is sent under the deviceCode field name, and playDuration is passed
    // through as text unchanged.
    val params = mapOf(
        "deviceCode" to macKey,
        "distributorKey" to distributorKey,
        "playDuration" to playDuration,
        "episodeId" to episodeId,
        "dramaId" to dramaId
    )
    val result: BaseEntity<Any> = repository.api.logPlaybackComplete(params)
    if (result.isSuccess) {
        return Result.Success(result.entity)
    } else {
        return Result.Failure(Exception(result.message))
    }
}

/** The call above as the object callers hand to execute; a missing key is sent empty. */
class SetVideoCompletePlaybackLogCoroutine(
    private val macKey: String?,
    private val distributorKey: String?,
    private val playDuration: String,
    private val episodeId: String,
    private val dramaId: String,
    private val repository: DataRepository
) : suspend () -> Result<Any?> {
    override suspend fun invoke() = setVideoCompletePlaybackLogCoroutine(
        macKey ?: "", distributorKey ?: "", playDuration, episodeId, dramaId, repository
    )
}
