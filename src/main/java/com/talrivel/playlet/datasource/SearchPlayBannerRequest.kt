/*
 * Fetches the search-page recommendation entries through findShowToInputRecord with no parameters
 * and returns the entity list.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.search.viewmodel.SearchRecommendList

// 搜索页顶部推荐
class SearchPlayBannerRequest(private val repository: DataRepository) : suspend () -> Result<List<SearchRecommendList?>> {
    override suspend fun invoke() = run {
        val params = emptyMap<String, String>()
        val response = repository.api.findShowToInputRecord(params)
        // The outcome follows response.isSuccess only, and a successful reply's list goes out
        // unchanged.
        if (response.isSuccess) Result.Success(response.entityList) else Result.Failure(Exception(response.message))
    }
}
