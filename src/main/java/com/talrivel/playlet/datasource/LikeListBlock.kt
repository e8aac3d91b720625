/*
 * Fetches one page of like records, sending only currentPage as text, and returns the response's
 * pageInfo on success or a Failure wrapping its message; no page size is sent.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.my.model.LikeList

class LikeListBlock(
    private val page: Int,
    private val repository: DataRepository,
) : suspend () -> Result<LikeList> {
    override suspend fun invoke(): Result<LikeList> {
        val body: Map<String, String> = mapOf(
            "currentPage" to page.toString(),
        )
        val likeList = repository.api.findLikeRecordPage(body)
        return if (likeList.isSuccess) {
            Result.Success(likeList.pageInfo!!)
        } else {
            Result.Failure(Exception(likeList.message))
        }
    }

}
