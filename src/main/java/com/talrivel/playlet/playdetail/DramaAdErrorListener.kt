/*
 * Receives ad events from the drama SDK and only logs failed ad requests with their code and
 * message.
 */
package com.talrivel.playlet.playdetail

import android.util.Log
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener

class DramaAdErrorListener: IDJXAdListener() {
    override fun onDJXAdRequestFail(code: Int, msg: String?, map: Map<String?, Any?>?) {
        Log.e("广告请求失败","code: " + code + "--msg:" + msg)
    }
}
