package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

class DramaDetailBlock(
    private val dramaId: String,
    private val repository: DataRepository,
) {
    /**
     * Fetches one drama by id. Success carries response.entity, and failure wraps the server
     * message in an Exception.
     */
    suspend operator fun invoke(): Result<Any> {
        val body: Map<String, String> = mapOf(
            "dramaId" to dramaId,
        )
        val response = repository.api.getDramaDetail(body)
        return if (response.isSuccess) {
            Result.Success(response.entity)
        } else {
            Result.Failure(Exception(response.message))
        }
    }

}
