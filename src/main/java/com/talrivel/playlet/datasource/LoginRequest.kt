/*
 * Exchanges a third-party id for a token through requestToken with the "third_party" grant, and
 * yields the resulting LoginModel.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.login.model.LoginModel

// 登录
class LoginRequest(private val thirdId: String, private val repository: DataRepository) : suspend () -> Result<LoginModel> {
    override suspend fun invoke() = run {
        val params = mapOf(
            "client_id" to "YOUR_CLIENT_ID",
            "client_secret" to "YOUR_CLIENT_SECRET",
            "grant_type" to "third_party",
            "thirdId" to thirdId,
        )
        val response = repository.api.requestToken(params)
        // The !! assertion makes a successful reply without an entity throw rather than return a
        // Failure.
        if (response.isSuccess) Result.Success(response.entity!!) else Result.Failure(Exception(response.message))
    }
}
