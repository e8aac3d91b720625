/*
 * Passes a drama and episode ID to repository.unlike each time it is invoked.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

// 取消点赞
class UnlikeRequest(private val dramaId: String, private val episodeId: String, private val repository: DataRepository) :
    suspend () -> Result<Any?> {
    override suspend fun invoke() = repository.unlike(dramaId, episodeId)
}
