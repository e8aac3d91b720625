/*
 * Reports a device activity session to the server, taking the end time when invoke runs, and maps
 * the response to Success with the entity or Failure with the server message.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseResponse
import com.talrivel.core.http.Result

class GenActiveLogCoroutine(

    private val deviceCode: String,

    private val distributorKey: String?,

    private val inTime: String,

    private val onlyKey: String,

    private val owner: DataRepository
) : suspend () -> Result<Any?> {
    override suspend fun invoke(): Result<Any?> {
        //结束时间
        val outTime = String.format("%10d", System.currentTimeMillis() / 1000)
        val map: MutableMap<String, String> = mutableMapOf()
        map["deviceCode"] = deviceCode
        // A null distributorKey is sent as an empty string so the map holds only non-null values.
        map["distributorKey"] = distributorKey ?: ""
        map["inTime"] = inTime
        map["outTime"] = outTime
        map["onlyKey"] = onlyKey
        val ilog: BaseResponse<Any?> = owner.api.genActiveLog(map)
        return if (ilog.isSuccess) {
            Result.Success(ilog.entity)
        } else {
            Result.Failure(throwable = Exception(ilog.message))
        }
    }
}
