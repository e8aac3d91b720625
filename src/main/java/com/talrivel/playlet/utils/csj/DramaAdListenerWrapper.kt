package com.talrivel.playlet.utils.csj

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener

/**
 * 短剧广告监听：请求失败交给 listener
 */
class DramaAdListenerWrapper(private val listener: IDJXAdListener) : IDJXAdListener() {
    override fun onDJXAdRequestFail(code: Int, msg: String?, map: Map<String?, Any?>?) {
        listener.onDJXAdRequestFail(code, msg, map)
    }
}
