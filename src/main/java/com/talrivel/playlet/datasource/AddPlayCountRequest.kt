/*
 * Reports one episode play to the repository each time it is invoked.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

// 播放次数
class AddPlayCountRequest(
    private val dramaId: String,
    private val episodeId: String,
    private val repository: DataRepository
) : suspend () -> Result<Any> {
    override suspend fun invoke() = repository.addPlayCount(dramaId, episodeId)
}
