package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

// 获取推荐剧集列表
class RecommendDramaRequest(private val dramaId: String,private val repository: DataRepository) {
    /**
     * Similar dramas for the given dramaId; success returns entityList, failure wraps the message.
     */
    suspend operator fun invoke() = run {
        val params = mapOf("dramaId" to dramaId)
        val response = repository.api.findPlayEndSimilarDramas(params)
        if (response.isSuccess) Result.Success(response.entityList) else Result.Failure(Exception(response.message))
    }
}
