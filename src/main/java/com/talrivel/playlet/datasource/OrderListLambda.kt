package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

/**
 * Fetches one page of orders; all query values go as strings, so the page number is converted. A
 * failed response becomes a Failure carrying the server message.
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
    if (response.isSuccess) Result.Success(response.pageInfo) else Result.Failure(Exception(response.message))
}
