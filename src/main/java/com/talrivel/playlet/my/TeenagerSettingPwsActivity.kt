package com.talrivel.playlet.my

import android.app.Activity
import android.content.Intent
import androidx.viewbinding.ViewBinding
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.base.ClickHandler
import com.talrivel.playlet.databinding.ActivityTeenagerSettingPwsBinding
import com.talrivel.playlet.widget.SecurityCodeView

class TeenagerSettingPwsActivity : BaseActivity<ActivityTeenagerSettingPwsBinding>() {

    var password = ""

    override fun createBinding(): ActivityTeenagerSettingPwsBinding {
        return ActivityTeenagerSettingPwsBinding.inflate(layoutInflater)
    }
    var isPasswordSet = false
    override fun initView() {
        binding.teenagerBack.setOnClickListener {
            finish()
        }
        // First tap asks for the password again, the second saves it when both entries match.
        binding.titleText.setOnClickListener(ClickHandler(10, this))
        binding.securityCodeView.setInputCompleteListener(object : SecurityCodeView.InputCompleteListener{
            override fun onComplete() {
                if(!isPasswordSet){
                    // The code is captured only while isPasswordSet is false. Once it is true,
                    // later completions leave the stored password as it was.
                    password=binding.securityCodeView.editContent
                }

            }

        })
    }



    companion object {
        /**
         * Entry point used when turning the mode on. No extras are passed, so the password always
         * starts empty here.
         */
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, TeenagerSettingPwsActivity::class.java))
        }
    }
}
