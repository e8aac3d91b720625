/*
 * Uploads a video id and play index to the server and returns the DisplaceData it sends back, or
 * Failure with the server message when the response is unsuccessful.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.base.BaseResponse
import com.talrivel.core.http.Result
import com.talrivel.playlet.home.viewmodel.DisplaceData

/**
 *  广告实时换量数据上传
 */
class GetDisplaceDataCoroutine(

    private val csjVideoId: String,

    private val playIndex: String,

    private val owner: DataRepository
) : suspend () -> Result<DisplaceData> {
    override suspend fun invoke(): Result<DisplaceData> {
        val map: MutableMap<String, String> = mutableMapOf()
        map["csjVideoId"] = csjVideoId
        map["playIndex"] = playIndex
        // Both values are forwarded as strings exactly as given; playIndex is not parsed or
        // validated here.
        val videoDataResponse: BaseResponse<DisplaceData> = owner.api.displaceVideoData(map)
        return if (videoDataResponse.isSuccess) {
            // A success without an entity throws NullPointerException instead of producing
            // Failure; exceptions from the api call also reach the caller uncaught.
            Result.Success(videoDataResponse.entity!!)
        } else {
            Result.Failure(throwable = Exception(videoDataResponse.message))
        }
    }
}
