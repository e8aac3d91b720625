/*
 * Requests a page from findSearchRecordPage, forwarding the caller-built parameter map untouched,
 * and returns its pageInfo.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.search.viewmodel.SearchRecommendResponse

class SearchRecommendRequest(private val repository: DataRepository,private val params: Map<String, String>) :
    suspend () -> Result<SearchRecommendResponse> {
    override suspend fun invoke() = run {
        // No keys are added here, so the caller's map must hold everything the endpoint needs.
        val response = repository.api.findSearchRecordPage(params)
        if (response.isSuccess) Result.Success(response.pageInfo!!) else Result.Failure(Exception(response.message))
    }
}
