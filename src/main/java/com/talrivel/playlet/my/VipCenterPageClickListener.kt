/*
 * Handles VIP center clicks by the action code fixed at construction: 0 closes the page, 1 picks
 * the Alipay option, and any other code opens online customer service in WebBrowserActivity.
 */
package com.talrivel.playlet.my

import android.content.Intent
import android.view.View
import com.WuLongJuChang.playlet.R

class VipCenterPageClickListener(
    private val activity: VipCenterActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.finish()
            }

            1 -> {
                val binding = activity.binding
                binding.vipCenterWechatPay.setImageResource(R.drawable.background_vip_wechat_unselected)
                binding.vipCenterAliPay.setImageResource(R.drawable.background_vip_alipay_selected)
                // payWay is set after the images swap, so the stored choice matches the
                // highlighted option.
                activity.payWay = "zfb"
            }

            else -> {
                val context = activity.context
                val intent = Intent(context, WebBrowserActivity::class.java)
                intent.putExtra("TITLE", "在线客服")
                intent.putExtra("URL", "https://portal.example/pages/agreement/CustomerService")
                context.startActivity(intent)
            }
        }
    }
}
