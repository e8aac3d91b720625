/*
 * Routes clicks on the My tab's navigation entries by type: 0 hides the VIP mask and tips area, 1
 * and 2 open the follow and feedback screens, and any other value opens the About screen.
 */
package com.talrivel.playlet.my

import android.view.View

class MyNavClickListener(private val fragment: MyFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                fragment.binding.vipMask.visibility = View.GONE
                fragment.binding.vipTipsArea.visibility = View.GONE
            }

            1 -> {
                MyFollowActivity.start(fragment.requireActivity())
            }

            2 -> {
                FeedbackActivity.start(fragment.requireActivity())
            }

            else -> {
                AboutActivity.start(fragment.requireActivity())
            }
        }
    }
}
