/*
 * Adapts a lambda to the SDK drama callback, handing it only the first drama of a successful
 * response and logging failures.
 */
package com.talrivel.playlet.utils.csj

import android.util.Log
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama

class FirstDramaCallback(val callback: (DJXDrama) -> Unit) : IDJXService.IDJXDramaCallback {
    override fun onSuccess(
        dramaList: List<DJXDrama?>?,
        others: Map<String?, Any?>?
    ) {
        // A null list, an empty list or a null first element returns before the lambda is called.
        val drama = (dramaList?.takeIf { it.isNotEmpty() })?.first() ?: return
        Log.d("DefaultDrawListener", "request success, $drama")
        callback(drama)
    }

    override fun onError(code: Int, msg: String?) {
        Log.d(
            "DefaultDrawListener",
            "request failed, code = $code, msg = $msg"
        )
    }
}
