/*
 * Requests the system configuration stored under the fixed key "on_off" and returns its entity on
 * success, or a Failure built from the response message; it takes no parameters besides the
 * repository.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.splash.FindConfigByKeyData

class FindConfigBlock(
    private val repository: DataRepository,
) : suspend () -> Result<FindConfigByKeyData> {
    override suspend fun invoke(): Result<FindConfigByKeyData> {
        val body: Map<String, String> = mapOf(
            "configKey" to "on_off",
        )
        val response = repository.api.findSysConfig(body)
        return if (response.isSuccess) {
            Result.Success(response.entity!!)
        } else {
            Result.Failure(Exception(response.message))
        }
    }

}
