package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseEntity
import com.talrivel.core.http.Result

suspend fun queryOrderCoroutine(orderId: String, repository: DataRepository): Result<Any> {
    val params = mapOf("orderId" to orderId)
    val result: BaseEntity<Any> = repository.api.findOrderForm(params)
    if (result.isSuccess) {
        // The entity is passed through untyped as Any, so callers must cast it themselves.
        return Result.Success(result.entity)
    } else {
        return Result.Failure(Exception(result.message))
    }
}
