/*
 * Loads the episode list of one drama when invoked, sending only the drama id; a successful
 * response yields its entityList as it is, otherwise a Failure wrapping the server message.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.dramadetail.model.DramaEpisode

class DramaDetailEpisodeBlock(
    private val dramaId: String,
    private val repository: DataRepository,
) : suspend () -> Result<List<DramaEpisode>> {
    override suspend fun invoke(): Result<List<DramaEpisode>> {
        val body: Map<String, String> = mapOf(
            "dramaId" to dramaId,
        )
        val response = repository.api.getDramaDetailEpisode(body)
        return if (response.isSuccess) {
            Result.Success(response.entityList)
        } else {
            Result.Failure(Exception(response.message))
        }
    }

}
