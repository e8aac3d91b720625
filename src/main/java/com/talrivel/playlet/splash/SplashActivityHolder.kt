package com.talrivel.playlet.splash

import com.heytap.mcssdk.utils.b

/**
 * [b] bound to the splash activity.
 */
class SplashActivityHolder(
    private val activity: SplashActivity
) : b(0) {

}
