package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.pay.model.OrderModel

// 创建订单
class CreateOrderRequest(
    private val goodsJson: String,
    private val distributorKey: String?,
    private val repository: DataRepository
) : suspend () -> Result<OrderModel> {
    // A successful answer always carries the order.
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke() = repository.createOrder(goodsJson, distributorKey ?: "") as Result<OrderModel>
}
