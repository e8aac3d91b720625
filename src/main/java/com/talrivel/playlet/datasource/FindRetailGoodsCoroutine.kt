package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseResponse
import com.talrivel.core.http.Result
import com.talrivel.playlet.splash.FindRetailGoodsData

/**
 * 查询渠道商品
 */
class FindRetailGoodsCoroutine(

    private val retailId: String,

    private val owner: DataRepository
) : suspend () -> Result<FindRetailGoodsData> {
    override suspend fun invoke(): Result<FindRetailGoodsData> {
        val map: MutableMap<String, String> = mutableMapOf()
        map["retailId"] = retailId
        val vipBeanResponse: BaseResponse<FindRetailGoodsData?> = owner.api.findRetailGoods(map)

        // Success carries the entity, which must be present; failure turns the server message into
        // an Exception, and network errors from the call propagate.
        return if (vipBeanResponse.isSuccess) {
            Result.Success(vipBeanResponse.entity!!)
        } else {
            Result.Failure(throwable = Exception(vipBeanResponse.message))
        }
    }
}
