package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

class DramaDetailEpisodeBlock(
    private val dramaId: String,
    private val repository: DataRepository,
) {
    suspend operator fun invoke(): Result<Any> {
        val body: Map<String, String> = mapOf(
            "dramaId" to dramaId,
        )
        // This returns entityList, the episodes, rather than a single entity, so callers must cast
        // the result to a list.
        val response = repository.api.getDramaDetailEpisode(body)
        return if (response.isSuccess) {
            Result.Success(response.entityList)
        } else {
            Result.Failure(Exception(response.message))
        }
    }

}
