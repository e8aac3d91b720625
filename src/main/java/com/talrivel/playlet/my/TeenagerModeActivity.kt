/*
 * Shows the mode's intro screen: back closes it, and the open button moves on to
 * TeenagerPasswordActivity.
 */
package com.talrivel.playlet.my

import android.content.Intent
import androidx.viewbinding.ViewBinding
import com.talrivel.core.base.BaseActivity
import com.talrivel.playlet.databinding.ActivityTeenagerModeBinding

class TeenagerModeActivity : BaseActivity<ActivityTeenagerModeBinding>() {

    override fun createBinding(): ActivityTeenagerModeBinding {
        return ActivityTeenagerModeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.teenagerBack.setOnClickListener {
            finish()
        }
        binding.teenagerOpen.setOnClickListener {
            // This screen is not finished, so leaving the password screen returns here.
            startActivity(Intent(this,TeenagerPasswordActivity::class.java))
        }
    }
}
