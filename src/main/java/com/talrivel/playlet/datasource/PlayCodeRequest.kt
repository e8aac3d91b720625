/*
 * Fetches the playback configuration for one drama episode, and a failed reply becomes a Failure
 * carrying the server message.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.commonmodel.PlayCode

// 获取剧集的播放配置
class PlayCodeRequest(private val dramaId: String, private val episodeId: String, private val repository: DataRepository) :
    suspend () -> Result<PlayCode?> {
    override suspend fun invoke(): Result<PlayCode?> {
        val params = mapOf("dramaId" to dramaId, "episodeId" to episodeId)
        val response = repository.api.getVideoPlayCode(params)
        return if (response.isSuccess) {
            // 服务端返回 "not" 时给出空的播放配置
            if (response.dataObj == "not") Result.Success(PlayCode()) else Result.Success(response.entity)
        } else {
            Result.Failure(Exception(response.message))
        }
    }
}
