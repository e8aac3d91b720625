/*
 * Shows the screen for turning the mode off, reached from TeenagerPasswordActivity.start when
 * passwordState is OPEN_STATE. It inflates its view binding, wires the back arrow, and passes the
 * next button to ClickHandler with code 8 and this activity. It also sets a completion listener on
 * the code view that does nothing.
 */
package com.talrivel.playlet.my

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.base.ClickHandler
import com.talrivel.playlet.databinding.ActivityTeenagerCloseBinding
import com.talrivel.playlet.widget.SecurityCodeView

class TeenagerCloseActivity : BaseActivity<ActivityTeenagerCloseBinding>() {

    override fun createBinding(): ActivityTeenagerCloseBinding {
        return ActivityTeenagerCloseBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Back only finishes this activity and saves no entered code.
        binding.teenagerBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Checks the code against the saved password and turns the mode off on a match.
        binding.btnNext.setOnClickListener(ClickHandler(8, this))
        binding.securityCodeView.setInputCompleteListener(object : SecurityCodeView.InputCompleteListener {
            override fun onComplete() {
                // Completing the code triggers nothing here
            }

        })
    }

    companion object {

        fun startActivity(activity: Activity) {
            // No extras are sent, so the screen opens empty, with the calling activity left
            // beneath it.
            activity.startActivity(Intent(activity, TeenagerCloseActivity::class.java))
        }
    }
}
