/*
 * Handles clicks around the VIP tips banner on MyFragment by type: 0 hides the mask and tips area,
 * 1 opens settings, 2 opens login when isConnected() is true, and any other value builds and shows
 * the tips.
 */
package com.talrivel.playlet.my

import android.view.View
import com.xiaomi.push.Q2
import com.talrivel.playlet.login.LoginActivity

class MyVipTipsClickListener(private val fragment: MyFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                fragment.binding.vipMask.visibility = View.GONE
                fragment.binding.vipTipsArea.visibility = View.GONE
            }

            1 -> {
                SettingActivity.start(fragment.requireActivity())
            }

            2 -> {
                if (fragment.viewModel.isConnected()) {
                    LoginActivity.start(fragment.requireActivity())
                }
            }

            else -> {
                // Tips appear only when isConnected() is false and the fragment's vipTipsEnabled
                // flag is set; otherwise nothing changes.
                if (!fragment.viewModel.isConnected()) {
                    if (fragment.vipTipsEnabled) {
                        // The value of Q2.U(expireDate) picks the message: for 7 the close button
                        // appears and 7 goes into the text, for 0 or below the second text is
                        // used, and for 20 the mask is shown instead.
                        if (Q2.U(fragment.expireDate) <= 15) {
                            fragment.binding.vipTipsClose.visibility = View.VISIBLE
                            val str = if (Q2.U(fragment.expireDate) > 0) {
                                "将在" + Q2.U(fragment.expireDate) + "天后到期。"
                            } else {
                                "已到期。"
                            }
                            fragment.binding.vipTips.text = fragment.highlightLink("您的VIP会员客户身份$str\n为不影响您的权益，", "前往续费>>")
                        } else {
                            fragment.binding.vipMask.visibility = View.VISIBLE
                            fragment.binding.vipTips.text = fragment.highlightLink("您的VIP会员客户身份将保障享有本平台\nVIP会员权益，", "前往查看>>")
                        }
                        // The tips area becomes visible in both branches.
                        fragment.binding.vipTipsArea.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
