/*
 * Loads one page of the home feed through findHomeEpisodePage and returns its pageInfo as a
 * RecommendResponse.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.home.viewmodel.RecommendResponse

// “推荐剧集”列表
class RecommendRequest(private val currentPage: Int , private val repository: DataRepository) : suspend () -> Result<RecommendResponse> {
    override suspend fun invoke() = run {
        // The page number travels as text, so page 3 becomes "3".
        val params = mapOf("currentPage" to currentPage.toString())
        val response = repository.api.findHomeEpisodePage(params)
        if (response.isSuccess) Result.Success(response.pageInfo!!) else Result.Failure(Exception(response.message))
    }
}
