/*
 * Requests payment data for an order, always tagging the request with payClient "app";
 * PayDataLambda binds the arguments so callers can run the request later as a suspend function
 * returning Result<String>.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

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

/** The call above as the object callers hand to execute. */
class PayDataLambda(
    private val orderId: String?,
    private val payType: String,
    private val repository: DataRepository
) : suspend () -> Result<String> {
    /**
     * A null orderId is sent as an empty string.
     */
    override suspend fun invoke() = payDataLambda(orderId ?: "", payType, repository)
}
