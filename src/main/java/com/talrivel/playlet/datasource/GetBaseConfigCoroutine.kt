/*
 * Fetches the base configuration with no request parameters and returns it as Result.Success, or
 * Failure carrying the server message.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseResponse
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.commonmodel.BaseConfig

class GetBaseConfigCoroutine(

    private val owner: DataRepository
) : suspend () -> Result<BaseConfig> {
    override suspend fun invoke(): Result<BaseConfig> {
        // Sends no parameters; the result is the config entity.
        val response: BaseResponse<BaseConfig?> = owner.api.findBaseConfig(emptyMap())
        return if (response.isSuccess) {
            // A successful response with a null entity throws NullPointerException here instead of
            // returning Failure.
            Result.Success(response.entity!!)
        } else {
            Result.Failure(throwable = Exception(response.message))
        }
    }
}
