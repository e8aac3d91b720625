/*
 * Reacts to push registration: on success it logs the device token and then registers the Xiaomi
 * and OPPO push channels for the app; on failure it only logs the error code and description.
 */
package com.talrivel.playlet

import android.util.Log
import com.umeng.message.IUmengRegisterCallback
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.xiaomi.MiPushRegistar

class UmengPushCallback(private val app: App): IUmengRegisterCallback {
    override fun onSuccess(deviceToken: String?) {
        Log.e("YOUMENGPUSH", "deviceToken: $deviceToken")
        MiPushRegistar.register(app, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY")
        OppoRegister.register(app, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
    }

    override fun onFailure(errCode: String?, errDesc: String?) {
        Log.e("YOUMENGPUSH", "onFailure: $errCode----$errDesc" )

    }

}
