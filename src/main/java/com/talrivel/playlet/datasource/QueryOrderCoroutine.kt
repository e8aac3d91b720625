package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.pay.model.OrderModel

class QueryOrderCoroutine(private val orderId: String, private val repository: DataRepository) : suspend () -> Result<OrderModel> {
    override suspend fun invoke(): Result<OrderModel> {
    val params = mapOf("orderId" to orderId)
    val result = repository.api.findOrderForm(params)
    if (result.isSuccess) {
        // The entity is passed through untyped as Any, so callers must cast it themselves.
        return Result.Success(result.entity!!)
    } else {
        return Result.Failure(Exception(result.message))
    }
}
}
