package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

class SetVideoCompletePlaybackLogCoroutine(
    private val macKey: String?,
    private val distributorKey: String?,
    private val playDuration: String,
    private val episodeId: String,
    private val dramaId: String,
    private val repository: DataRepository
) : suspend () -> Result<Any?> {
    override suspend fun invoke(): Result<Any?> {
    val params = mapOf(
        "deviceCode" to (macKey ?: ""),
        "distributorKey" to (distributorKey ?: ""),
        "playDuration" to playDuration,
        "episodeId" to episodeId,
        "dramaId" to dramaId
    )
    val result = repository.api.logPlaybackComplete(params)
    if (result.isSuccess) {
        return Result.Success(result.entity)
    } else {
        return Result.Failure(Exception(result.message))
    }
}
}
