/*
 * Handles two VIP center clicks, chosen by clickType: 0 opens the order list and any other value
 * starts a purchase. Both branches open LoginActivity instead when isConnected() returns true. A
 * purchase also needs the agreement checkbox ticked.
 */
package com.talrivel.playlet.my

import android.content.Intent
import android.view.View
import com.talrivel.playlet.databinding.ActivityVipCenterBinding
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.utils.ToastUtils

class VipCenterClickListener(private val activity: VipCenterActivity, private val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                if (activity.viewModel.isConnected()) {
                    val context = activity.context
                    val intent = Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                } else {
                    // Opens the order list with the arguments 0 and true.
                    MyOrderActivity.start(activity.context, 0, true)
                }
            }
            else -> {
                if (activity.viewModel.isConnected()) {
                    val context = activity.context
                    val intent = Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                } else {
                    // Without the checkbox ticked, only a toast is shown and no loading or order
                    // call happens.
                    if ((activity.binding as ActivityVipCenterBinding).checkBox.isChecked) {
                        activity.showLoading()
                        // The body is built by string concatenation; for example, selectedPriceId
                        // "12" gives {"member":[{"memberId":"12"}]}.
                        val param = "{\"member\":[{\"memberId\":\"" + activity.selectedPriceId + "\"}]}"
                        // "zfb" selects Alipay as the pay type
                        activity.viewModel.payOrder(activity, param, "zfb")
                    } else ToastUtils.showToast("请先同意《会员服务协议》")
                }
            }
        }
    }
}
