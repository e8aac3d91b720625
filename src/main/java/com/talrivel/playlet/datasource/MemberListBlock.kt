/*
 * Requests the member list with an empty body and returns the response's entityList on success,
 * whose elements are typed as nullable, or a Failure holding the response message.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.my.model.MemberList

class MemberListBlock(
    private val repository: DataRepository,
) : suspend () -> Result<List<MemberList?>> {
    override suspend fun invoke(): Result<List<MemberList?>> {
        val body: Map<String, String> = mapOf()
        val response = repository.api.findMemberList(body)
        return if (response.isSuccess) {
            Result.Success(response.entityList)
        } else {
            Result.Failure(Exception(response.message))
        }
    }

}
