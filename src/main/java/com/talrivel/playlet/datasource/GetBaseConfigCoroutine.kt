package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseResponse
import com.talrivel.core.http.Result

class GetBaseConfigCoroutine(

    private val owner: DataRepository
) {
    suspend operator fun invoke(): Result<Any?> {
        // Sends no parameters; the result entity is returned untyped as Any?.
        val response: BaseResponse = owner.api.findBaseConfig(emptyMap())
        return if (response.isSuccess) {
            Result.Success(response.entity)
        } else {
            Result.Failure(throwable = Exception(response.message))
        }
    }
}
