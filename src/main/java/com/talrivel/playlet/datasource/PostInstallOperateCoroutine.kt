/*
 * Builds the form fields for an install record, posts them, and maps the reply's success flag to
 * Success or Failure, both holding the server's message text.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

/**
 * 创建安装记录
 */
suspend fun postInstallOperateCoroutine(
    mobileMark: String,
    distributorKey: String,
    version: String,
    repository: DataRepository
): Result<String> {
    // The dowOs field is fixed at "1" for every call; only the other three fields vary with the
    // arguments.
    val params = mapOf(
        "mobileMark" to mobileMark,
        "distributorKey" to distributorKey,
        "dowOs" to "1",
        "version" to version
    )
    val result = repository.api.createDownloadRecord(params)
    if (result.isSuccess) {
        return Result.Success(result.message)
    } else {
        return Result.Failure(Exception(result.message))
    }
}

/** The call above as the object callers hand to execute; a missing value is sent empty. */
class PostInstallOperateCoroutine(
    private val mobileMark: String?,
    private val distributorKey: String?,
    private val version: String?,
    private val repository: DataRepository
) : suspend () -> Result<String> {
    override suspend fun invoke() =
        postInstallOperateCoroutine(mobileMark ?: "", distributorKey ?: "", version ?: "", repository)
}
