package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseEntity
import com.talrivel.core.http.Result
import com.talrivel.playlet.pay.model.OrderModel

suspend fun queryOrderCoroutine(orderId: String, repository: DataRepository): Result<Any?> {
    val params = mapOf("orderId" to orderId)
    val result: BaseEntity<Any> = repository.api.findOrderForm(params)
    if (result.isSuccess) {
        // The entity is passed through untyped as Any, so callers must cast it themselves.
        return Result.Success(result.entity)
    } else {
        return Result.Failure(Exception(result.message))
    }
}

/** The query above as the object callers hand to execute, its entity cast to the order. */
class QueryOrderCoroutine(private val orderId: String, private val repository: DataRepository) : suspend () -> Result<OrderModel> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke() = queryOrderCoroutine(orderId, repository) as Result<OrderModel>
}
