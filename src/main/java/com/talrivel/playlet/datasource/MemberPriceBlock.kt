/*
 * Asks the repository API for the default member entry with an empty request body, returning its
 * entity as Success or the response message wrapped in a Failure.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.my.model.MemberPrice

class MemberPriceBlock(
    private val repository: DataRepository,
) : suspend () -> Result<MemberPrice> {
    override suspend fun invoke(): Result<MemberPrice> {
        val body: Map<String, String> = mapOf()
        val response = repository.api.findDefaultMember(body)
        return if (response.isSuccess) {
            Result.Success(response.entity!!)
        } else {
            Result.Failure(Exception(response.message))
        }
    }

}
