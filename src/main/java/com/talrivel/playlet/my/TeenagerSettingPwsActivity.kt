package com.talrivel.playlet.my

import android.app.Activity
import android.content.Intent
import androidx.viewbinding.ViewBinding
import com.talrivel.core.base.BaseActivity
import com.talrivel.playlet.databinding.ActivityTeenagerSettingPwsBinding
import com.talrivel.playlet.widget.SecurityCodeView

class TeenagerSettingPwsActivity : BaseActivity() {

    private var password = ""

    override fun createBinding(): ViewBinding {
        return ActivityTeenagerSettingPwsBinding.inflate(layoutInflater)
    }
    var isPasswordSet = false
    override fun onViewCreated() {
        getBinding<ActivityTeenagerSettingPwsBinding>().teenagerBack.setOnClickListener {
            finish()
        }
        getBinding<ActivityTeenagerSettingPwsBinding>().btnNext.setOnClickListener {
            // Clearing only resets what the view shows. The stored password keeps its last
            // captured value until the next completion.
            getBinding<ActivityTeenagerSettingPwsBinding>().etPws.editContent = ""
        }
        getBinding<ActivityTeenagerSettingPwsBinding>().etPws.setInputCompleteListener(object : SecurityCodeView.InputCompleteListener{
            override fun onComplete() {
                if(!isPasswordSet){
                    // The code is captured only while isPasswordSet is false. Once it is true,
                    // later completions leave the stored password as it was.
                    password=getBinding<ActivityTeenagerSettingPwsBinding>().etPws.editContent
                }

            }

        })
    }



    companion object {
        /**
         * Entry point used by the close screen. No extras are passed, so the password always
         * starts empty here.
         */
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, TeenagerSettingPwsActivity::class.java))
        }
    }
}
