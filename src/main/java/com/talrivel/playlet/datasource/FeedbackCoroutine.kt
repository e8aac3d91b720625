/*
 * Sends user feedback to the server as a three-field string map and turns the BaseResponse into a
 * Result, with Failure carrying the server message; exceptions from the api call are not caught.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseResponse
import com.talrivel.core.http.Result

class FeedbackCoroutine(

    private val content: String,

    private val mobile: String,

    private val imgStr: String,

    private val owner: DataRepository
) : suspend () -> Result<Any?> {
    override suspend fun invoke(): Result<Any?> {
        val map: MutableMap<String, String> = mutableMapOf()
        map["content"] = content
        map["mobile"] = mobile
        map["imgStr"] = imgStr
        val r: BaseResponse<Any?> = owner.api.createUserFeedback(map)
        return if (r.isSuccess) {
            // On success the server message, not the entity, is the payload.
            Result.Success(r.message)
        } else {
            Result.Failure(throwable = Exception(r.message))
        }
    }
}
