/*
 * Ad SDK controller that denies the SDK any phone-state access.
 */
package com.talrivel.playlet.utils.csj

import com.bytedance.sdk.openadsdk.TTCustomController

/**
 * 禁止广告SDK读取手机状态
 */
class NoPhoneStateController : TTCustomController() {
    override fun isCanUsePhoneState(): Boolean = false
}
