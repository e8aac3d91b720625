/*
 * Initialises the user account on the backend with an empty parameter map and turns the reply into
 * a Result.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

class InitUserRequest(private val repository: DataRepository) : suspend () -> Result<Any?> {
    override suspend fun invoke() = run {
        val params = emptyMap<String, String>()
        val response = repository.api.initUserAccount(params)
        // Success carries the whole response object rather than its entity.
        if (response.isSuccess) Result.Success(response) else Result.Failure(Exception(response.message))
    }
}
