package com.talrivel.playlet.splash

import com.heytap.mcssdk.utils.b
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore

/**
 * [b] bound to the splash activity: hears the install parameters.
 */
class InstallParamAdapter(
    private val activity: SplashActivity
) : b {

    /**
     * The install's channel code is kept as p_id, the distributor key later requests send.
     */
    override fun g(xAppData: com.xinstall.model.a) {
        PreferenceStore.getInstance().apply {
            editor.putString("p_id", xAppData.b)
            save()
        }
    }
}
