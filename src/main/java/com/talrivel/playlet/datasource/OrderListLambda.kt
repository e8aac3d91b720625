/*
 * Fetches a page of orders through the API and wraps the outcome in a Result; OrderListLambda
 * holds the query arguments so the fetch runs later as a no-argument suspend call.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.my.model.OrderList

/**
 * A successful response with a null pageInfo throws instead of giving a Failure.
 */
internal suspend fun orderListLambda(
    orderState: String,
    orderType: String,
    currentPage: Int,
    repository: DataRepository
) = repository.api.findOrderFormPage(
    mapOf(
        "orderState" to orderState,
        "orderType" to orderType,
        "currentPage" to currentPage.toString()
    )
).let { response ->
    if (response.isSuccess) Result.Success(response.pageInfo!!) else Result.Failure(Exception(response.message))
}

/** The call above as the object callers hand to execute. */
class OrderListLambda(
    private val orderState: String,
    private val orderType: String,
    private val currentPage: Int,
    private val repository: DataRepository
) : suspend () -> Result<OrderList> {
    override suspend fun invoke() = orderListLambda(orderState, orderType, currentPage, repository)
}
