/*
 * Requests the list that findPlayEndSimilarDramas returns for one drama id, passing entityList
 * through on success.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.playdetail.model.RecommendDrama

// 获取推荐剧集列表
class RecommendDramaRequest(private val dramaId: String,private val repository: DataRepository) :
    suspend () -> Result<List<RecommendDrama?>> {
    override suspend fun invoke() = run {
        val params = mapOf("dramaId" to dramaId)
        val response = repository.api.findPlayEndSimilarDramas(params)
        // The list is passed on unchanged, and its items may be null.
        if (response.isSuccess) Result.Success(response.entityList) else Result.Failure(Exception(response.message))
    }
}
