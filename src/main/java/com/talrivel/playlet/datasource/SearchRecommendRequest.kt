package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

/**
 * Params are passed through unchanged, so callers must include any paging or keyword keys.
 */
class SearchRecommendRequest(private val repository: DataRepository,private val params: Map<String, String>) {
    suspend operator fun invoke() = run {
        val response = repository.api.findSearchRecordPage(params)
        if (response.isSuccess) Result.Success(response.pageInfo) else Result.Failure(Exception(response.message))
    }
}
