package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

// 搜索页顶部推荐
class SearchPlayBannerRequest(private val repository: DataRepository) {
    /**
     * Sends no parameters; success returns entityList, failure wraps the server message.
     */
    suspend operator fun invoke() = run {
        val params = emptyMap<String, String>()
        val response = repository.api.findShowToInputRecord(params)
        if (response.isSuccess) Result.Success(response.entityList) else Result.Failure(Exception(response.message))
    }
}
