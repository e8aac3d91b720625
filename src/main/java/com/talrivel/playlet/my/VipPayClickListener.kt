/*
 * Handles pay-method and agreement clicks on the VIP center by index. Index 0 highlights the
 * WeChat image, dims the Alipay one and stores "wx" in the activity's payWay. Any other index
 * opens WebBrowserActivity for the member agreement.
 */
package com.talrivel.playlet.my

import android.content.Intent
import android.view.View
import com.WuLongJuChang.playlet.R

class VipPayClickListener(private val activity: VipCenterActivity, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                activity.binding.vipCenterWechatPay.setImageResource(R.drawable.background_vip_wechat_selected)
                activity.binding.vipCenterAliPay.setImageResource(R.drawable.background_vip_alipay_unselected)
                activity.payWay = "wx"
            }
            else -> {
                val context = activity.context
                val intent = Intent(context, WebBrowserActivity::class.java)
                // The title and URL are passed as the "TITLE" and "URL" extras.
                intent.putExtra("TITLE", "会员服务协议")
                intent.putExtra("URL", "https://agreement-host.example/pages/agreement/MemberAgreement")
                context.startActivity(intent)
            }
        }
    }
}
