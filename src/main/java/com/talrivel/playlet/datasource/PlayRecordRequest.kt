/*
 * Loads one page of the play-record summary, sending currentPage as a string, and returns the
 * reply's pageInfo.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.my.model.PlayRecord

class PlayRecordRequest(private val currentPage: Int, private val repository: DataRepository) : suspend () -> Result<PlayRecord> {
    override suspend fun invoke() = run {
        val params = mapOf("currentPage" to currentPage.toString())
        val response = repository.api.findPlayRecordSumPage(params)
        // pageInfo is asserted non-null, so a success without it throws.
        if (response.isSuccess) Result.Success(response.pageInfo!!) else Result.Failure(Exception(response.message))
    }
}
