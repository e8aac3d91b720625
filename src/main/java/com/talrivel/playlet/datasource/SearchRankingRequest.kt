/*
 * Fetches the search ranking by asking findRecommendByKey for the fixed key "popularity",
 * returning entityList on success.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.search.viewmodel.SearchRankResponse

class SearchRankingRequest(private val repository: DataRepository) : suspend () -> Result<List<SearchRankResponse?>> {
    override suspend fun invoke() = run {
        // The key is fixed, so every instance requests the same ranking.
        val params = mapOf("onlyKey" to "popularity")
        val response = repository.api.findRecommendByKey(params)
        if (response.isSuccess) Result.Success(response.entityList) else Result.Failure(Exception(response.message))
    }
}
