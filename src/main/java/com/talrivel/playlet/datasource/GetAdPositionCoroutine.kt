package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseResponse
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.commonmodel.AdModel

/**
 * 查询广告
 */
class GetAdPositionCoroutine(

    private val position: String,

    private val owner: DataRepository
) : suspend () -> Result<AdModel> {
    override suspend fun invoke(): Result<AdModel> {
        val map: MutableMap<String, String> = mutableMapOf()
        map["position"] = position
        val adResponse: BaseResponse<AdModel?> = owner.api.findAdSlotByPosition(map)

        // Success returns the entity, which must be present; an unsuccessful response becomes
        // Failure carrying the server message.
        return if (adResponse.isSuccess) {
            Result.Success(adResponse.entity!!)
        } else {
            Result.Failure(throwable = Exception(adResponse.message))
        }
    }
}
