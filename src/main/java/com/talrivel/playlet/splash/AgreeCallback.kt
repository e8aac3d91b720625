/*
 * Works as the Boolean callback for the splash activity's agreement prompt. On agreement it sends
 * the app-open event and requests the "spread" ad position in the view model's scope. On refusal
 * it does nothing.
 */
package com.talrivel.playlet.splash

import androidx.lifecycle.viewModelScope
import com.talrivel.playlet.utils.EventUtils
import kotlinx.coroutines.launch

class AgreeCallback(
    private val activity: SplashActivity
) : Function1<Boolean, Unit> {

    override fun invoke(agreed: Boolean) {
        if (agreed) {
            EventUtils.sendAppOpenEvent()
            activity.viewModel.apply {
                //请求开屏广告
                viewModelScope.launch {
                    //获取开屏广告 spread
                    val adPositionCoroutine = AdPositionCoroutine(this@apply, "spread")
                    adPositionCoroutine.run()
                }
            }
        }

    }

}
