/*
 * Wraps a lambda as the SDK callback for episode-status queries, passing on successful results and
 * ignoring errors.
 */
package com.talrivel.playlet.utils.csj

import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.bytedance.sdk.djx.model.DJXOthers

/**
 * 回调获取剧集状态
 */
class EpisodeStatusCallback(val callback: (List<DJXEpisodeStatus>) -> Unit) : IDJXService.IDJXCallback<List<DJXEpisodeStatus>> {
    override fun onSuccess(data: List<DJXEpisodeStatus>?, others: DJXOthers?) {
        // A null list returns before the lambda runs, but an empty list is still passed on.
        callback(data ?: return)
    }

    override fun onError(code: Int, msg: String?) {
    }
}
