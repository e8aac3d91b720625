/*
 * Fetches one drama's detail by its id when invoked, sending the id as the only request field, and
 * maps the response to Success with its entity or to a Failure built from the response message.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.dramadetail.model.DramaDetail

class DramaDetailBlock(
    private val dramaId: String,
    private val repository: DataRepository,
) : suspend () -> Result<DramaDetail> {
    override suspend fun invoke(): Result<DramaDetail> {
        val body: Map<String, String> = mapOf(
            "dramaId" to dramaId,
        )
        val response = repository.api.findDramaById(body)
        return if (response.isSuccess) {
            Result.Success(response.entity!!)
        } else {
            Result.Failure(Exception(response.message))
        }
    }

}
