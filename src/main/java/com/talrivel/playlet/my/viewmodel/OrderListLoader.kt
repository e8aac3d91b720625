package com.talrivel.playlet.my.viewmodel

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.OrderListLambda

/**
 * Loads one page of orders of every type for a status (the server knows the user from the token),
 * and publishes the raw result, success or failure, to orderList.
 */
class OrderListLoader(
    private val viewModel: MyViewModel,
    private val userId: String,
    private val status: String,
    private val pageNumber: Int
) {

    suspend fun load() {
        viewModel.orderList.value = execute(
            OrderListLambda(
                status,
                "",
                pageNumber,
                DataRepository.getInstance()
            )
        )
    }
}
