package com.talrivel.playlet.my

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.base.ClickHandler
import com.talrivel.playlet.databinding.ActivityTeenagerPasswordBinding
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.eventbus.TeenagerData
import com.wynsbin.vciv.VerificationCodeInputView
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TeenagerPasswordActivity : BaseActivity<ActivityTeenagerPasswordBinding>() {
    companion object {
        const val OPEN_STATE = 1
        const val CLOSE_STATE = 2

        /**
         * passwordState is the mode's state now: while it is open the saved password is asked to
         * close it; while it is closed a new password is set to open it.
         */
        fun start(activity: Activity, passwordState: Int) {
            if (passwordState == OPEN_STATE) {
                TeenagerCloseActivity.startActivity(activity)
            } else {
                TeenagerSettingPwsActivity.startActivity(activity)
            }
        }
    }

    override fun createBinding(): ActivityTeenagerPasswordBinding {
        return ActivityTeenagerPasswordBinding.inflate(layoutInflater)
    }

    override fun initView() {
        lifecycleScope.launch {
            // Waits 300 ms before asking for the keyboard so the request comes after the screen is
            // laid out. The lifecycleScope job is cancelled if the activity is destroyed first.
            delay(300)
            showKeyboard(binding.teenagerPasswordBack)
        }
        binding.teenagerPasswordBack.setOnClickListener(ClickHandler(9, this))
        // Holds the latest code reported by the input view. It starts empty, so Done is ignored
        // until input arrives.
        var password = ""
        binding.teenagerPasswordInput.setOnInputListener(object : VerificationCodeInputView.OnInputListener {
            override fun onComplete(code: String) {
                password = code
            }

            override fun onInput() {}
        })
        binding.teenagerPasswordDone.setOnClickListener {
            // Nothing to confirm until a code has been entered
            if (password.isEmpty()) {
                return@setOnClickListener
            }
            // The entered code becomes the password that closing the mode asks for.
            PreferenceStore.getInstance().apply {
                editor.putString("is_teenage", Gson().toJson(TeenagerData(true, password)))
                save()
            }
            EventBus.getDefault().post(TeenagerData(true, password))
            finish()
        }

    }
}
