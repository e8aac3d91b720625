package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseEntity
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.commonmodel.UpdateModel

suspend fun queryUpdateCoroutine(repository: DataRepository): Result<Any?> {
    // An empty parameter map is sent, so the request carries no fields.
    val params = mapOf<String, String>()
    val result: BaseEntity<Any> = repository.api.findUpdateConfig(params)
    if (result.isSuccess) {
        return Result.Success(result.entity)
    } else {
        return Result.Failure(Exception(result.message))
    }
}

/** The query above as the object callers hand to execute, its entity cast to the update info. */
class QueryUpdateCoroutine(private val repository: DataRepository) : suspend () -> Result<UpdateModel> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke() = queryUpdateCoroutine(repository) as Result<UpdateModel>
}
