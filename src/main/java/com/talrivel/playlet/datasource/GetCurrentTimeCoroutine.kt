package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseResponse
import com.talrivel.core.http.Result

class GetCurrentTimeCoroutine(

    private val owner: DataRepository
) : suspend () -> Result<String?> {
    override suspend fun invoke(): Result<String?> {
        // Takes no parameters; the server's time comes back as a string in entity.
        val response: BaseResponse<String?> = owner.api.currentTime(emptyMap())
        return if (response.isSuccess) {
            Result.Success(response.entity)
        } else {
            Result.Failure(throwable = Exception(response.message))
        }
    }
}
