/*
 * Handles the two buttons of the feedback screen, chosen by type: 0 closes the screen and hides
 * the keyboard for the feedback field, and any other value checks the form and sends content,
 * phone number and the image list as JSON through the activity's view model.
 */
package com.talrivel.playlet.my

import android.view.View
import com.google.gson.Gson
import com.talrivel.playlet.utils.ToastUtils

class FeedbackClickListener(private val activity: FeedbackActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                activity.finish()
                activity.hideKeyboard(activity.binding.feedbackEdit)
            }

            else -> {
                val content = activity.binding.feedbackEdit.text.trim().toString()
                val phoneNumber = activity.binding.phoneEdit.text.trim().toString()
                if (content.isBlank()) {
                    ToastUtils.show("请输入反馈内容")
                } else if (phoneNumber.isBlank()) {
                    ToastUtils.show("请输入手机号")
                } else if (phoneNumber.length < 11) {
                    ToastUtils.show("请输入正确的手机号")
                } else {
                    activity.showLoading()
                    activity.viewModel.feedback(content, phoneNumber, Gson().toJson(activity.imageList))
                }
            }
        }
    }
}
