/*
 * Posts one search keyword as a record and maps the reply's success flag to a Result that holds
 * the server message in both cases.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result

suspend fun saveSearchRecordCoroutine(keyWord: String, repository: DataRepository): Result<String> {
    //更新搜索
    val params = mapOf("keyWord" to keyWord)
    // The keyword is sent as given, with no trimming or empty check here.
    val result = repository.api.createSearchRecord(params)
    if (result.isSuccess) {
        return Result.Success(result.message)
    } else {
        return Result.Failure(Exception(result.message))
    }
}

/** The call above as the object callers hand to execute. */
class SaveSearchRecordCoroutine(private val keyWord: String, private val repository: DataRepository) : suspend () -> Result<String> {
    override suspend fun invoke() = saveSearchRecordCoroutine(keyWord, repository)
}
