/*
 * Fetches one page of dramas similar to a given drama and returns the response's pageInfo on
 * success, or a Failure carrying the server message.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.dramadetail.model.DramaRecommend

class DramaDetailRecommendBlock(
    private val page: Int,
    private val repository: DataRepository,
    private val dramaId: String,
) : suspend () -> Result<DramaRecommend> {
    override suspend fun invoke(): Result<DramaRecommend> {
        // Each call asks for at most three similar dramas, and only currentPage changes between
        // calls.
        val body: Map<String, String> = mapOf(
            "currentPage" to page.toString(),
            "pageSize" to "3",
            "dramaId" to dramaId,
        )
        val response = repository.api.findSimilarDramaPage(body)
        return if (response.isSuccess) {
            Result.Success(response.pageInfo!!)
        } else {
            Result.Failure(Exception(response.message))
        }
    }

}
