/*
 * Asks the server to text a code to a phone number for a given position; the server message comes
 * back as Success or inside a Failure's exception.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseEntity
import com.talrivel.core.http.Result

suspend fun sendSmsCodeCoroutine(
    phone: String,
    position: String,
    repository: DataRepository
): Result<String> {
    val params = mapOf("mobile" to phone, "position" to position)
    val result: BaseEntity<Any> = repository.api.sendSmsCode(params)
    if (result.isSuccess) {
        return Result.Success(result.message)
    } else {
        return Result.Failure(Exception(result.message))
    }
}
