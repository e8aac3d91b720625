package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.commonmodel.UpdateModel

class QueryUpdateCoroutine(private val repository: DataRepository) : suspend () -> Result<UpdateModel> {
    override suspend fun invoke(): Result<UpdateModel> {
    // An empty parameter map is sent, so the request carries no fields.
    val params = mapOf<String, String>()
    val result = repository.api.findUpdateConfig(params)
    if (result.isSuccess) {
        return Result.Success(result.entity!!)
    } else {
        return Result.Failure(Exception(result.message))
    }
}
}
