/*
 * Queries the member state with an empty request body; on success the response entity becomes
 * Success, and on failure its message is wrapped in an Exception inside Failure.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.my.model.MemberState

class MemberStateBlock(
    private val repository: DataRepository,
) : suspend () -> Result<MemberState> {
    override suspend fun invoke(): Result<MemberState> {
        val body: Map<String, String> = mapOf()
        val response = repository.api.getMemberState(body)
        return if (response.isSuccess) {
            Result.Success(response.entity!!)
        } else {
            Result.Failure(Exception(response.message))
        }
    }

}
