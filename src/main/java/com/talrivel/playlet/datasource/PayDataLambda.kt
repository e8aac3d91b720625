package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

/**
 * Requests payment for an order, always tagging the client as "app"; failure wraps the server
 * message in an exception.
 */
internal suspend fun payDataLambda(
    orderId: String,
    payType: String,
    repository: DataRepository
) = repository.api.gotoPay(
    mapOf(
        "orderId" to orderId,
        "payType" to payType,
        "payClient" to "app"
    )
).let { response ->
    if (response.isSuccess) Result.Success(response.dataObj) else Result.Failure(Exception(response.message))
}
