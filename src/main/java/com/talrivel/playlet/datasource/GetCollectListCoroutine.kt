/*
 * Requests one page of the collect list, sending the page number as a string, and converts the
 * response into a Result.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseResponse
import com.talrivel.core.http.Result
import com.talrivel.playlet.my.model.CollectList

class GetCollectListCoroutine(

    private val currentPage: Int,

    private val owner: DataRepository
) : suspend () -> Result<CollectList> {
    override suspend fun invoke(): Result<CollectList> {
        val map: MutableMap<String, String> = mutableMapOf()
        map["currentPage"] = currentPage.toString()
        val listResponse: BaseResponse<CollectList?> = owner.api.findCollectPage(map)
        return if (listResponse.isSuccess) {
            // The page comes from pageInfo, not entity; a null pageInfo on success throws
            // NullPointerException.
            Result.Success(listResponse.pageInfo!!)
        } else {
            Result.Failure(throwable = Exception(listResponse.message))
        }
    }
}
