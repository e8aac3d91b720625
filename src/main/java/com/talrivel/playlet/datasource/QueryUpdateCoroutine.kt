package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseEntity
import com.talrivel.core.http.Result

suspend fun queryUpdateCoroutine(repository: DataRepository): Result<Any> {
    // An empty parameter map is sent, so the request carries no fields.
    val params = mapOf<String, String>()
    val result: BaseEntity<Any> = repository.api.findUpdateConfig(params)
    if (result.isSuccess) {
        return Result.Success(result.entity)
    } else {
        return Result.Failure(Exception(result.message))
    }
}
