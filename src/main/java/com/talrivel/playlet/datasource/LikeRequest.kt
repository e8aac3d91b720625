/*
 * Records a like for one episode of a drama on the backend, sending both ids, and returns the
 * reply's entity on success.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

// 点赞
class LikeRequest(private val dramaId: String, private val episodeId: String, private val repository: DataRepository) :
    suspend () -> Result<Any?> {
    override suspend fun invoke() = run {
        val params = mapOf("dramaId" to dramaId, "episodeId" to episodeId)
        val response = repository.api.createLikeRecord(params)
        if (response.isSuccess) Result.Success(response.entity) else Result.Failure(Exception(response.message))
    }
}
