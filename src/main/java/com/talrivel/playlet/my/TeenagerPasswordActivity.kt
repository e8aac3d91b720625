package com.talrivel.playlet.my

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.talrivel.core.base.BaseActivity
import com.talrivel.playlet.databinding.ActivityTeenagerPasswordBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TeenagerPasswordActivity : BaseActivity() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun createBinding(): ViewBinding {
        return ActivityTeenagerPasswordBinding.inflate(layoutInflater)
    }

    override fun onViewCreated() {
        lifecycleScope.launch {
            // Waits 300 ms before asking for the keyboard so the request comes after the screen is
            // laid out. The lifecycleScope job is cancelled if the activity is destroyed first.
            delay(300)
            showKeyboard(getBinding<ActivityTeenagerPasswordBinding>().teenagerPasswordBack)
        }
        getBinding<ActivityTeenagerPasswordBinding>().teenagerPasswordBack.setOnClickListener {
            finish()
        }
        // Holds the latest code reported by the input view. It starts empty, so Done is ignored
        // until input arrives.
        var dectory = ""
        getBinding<ActivityTeenagerPasswordBinding>().teenagerPasswordInput.setOnInputListener { code ->
            dectory = code
        }
        getBinding<ActivityTeenagerPasswordBinding>().teenagerPasswordDone.setOnClickListener {
            // Nothing to confirm until a code has been entered
            if (dectory.isEmpty()) {
                return@setOnClickListener
            }
        }

    }
}
