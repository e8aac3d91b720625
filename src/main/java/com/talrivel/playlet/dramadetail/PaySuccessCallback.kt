/*
 * Shows a payment-success toast and ignores the Boolean it receives.
 */
package com.talrivel.playlet.dramadetail

import com.talrivel.playlet.utils.ToastUtils

/**
 * 购买剧情回调
 */
object PaySuccessCallback : (Boolean) -> Unit {

    override fun invoke(p: Boolean) {
        ToastUtils.showToast("支付成功")
    }
}
