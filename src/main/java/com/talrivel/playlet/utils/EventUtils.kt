/*
 * Groups app analytics. Two methods log an event and report it to Umeng's MobclickAgent, and two
 * send log records to the backend inside viewModelScope, so callers need not be suspend functions.
 * The object itself is the ViewModel, so every launch shares that one scope.
 */
package com.talrivel.playlet.utils

import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.umeng.analytics.MobclickAgent
import com.talrivel.core.utils.CommonUtils
import com.talrivel.core.http.execute
import com.talrivel.playlet.App
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.SetVideoCompletePlaybackLogCoroutine
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import kotlinx.coroutines.launch

object EventUtils : ViewModel() {

    fun sendAppOpenEvent() {
        CommonUtils.logMessage("event = wulong_app_open")
        MobclickAgent.onEvent(App.instance, "wulong_app_open")
    }

    fun sendEvent(event: String, label: String) {
        CommonUtils.logMessage("event = $event, label = $label")
        MobclickAgent.onEvent(App.instance, event, label)
    }
    /**
     * Fire-and-forget: the result of execute is dropped, so no caller learns whether the playback
     * log was stored.
     */
    fun setVideoCompletePlaybackLog(playDuration: String, episodeId: String, dramaId: String){
        viewModelScope.launch {
            execute(SetVideoCompletePlaybackLogCoroutine(Settings.Secure.getString(App.instance.contentResolver,
                Settings.Secure.ANDROID_ID), PreferenceStore.getInstance().prefs.getString("p_id", "").orEmpty(), playDuration, episodeId, dramaId, DataRepository.getInstance()))
        }
    }

    /** sendEvent under the name the Alipay result handler calls. */
    fun trackEvent(event: String, label: String) = sendEvent(event, label)

    /**
     * Sends the active log in the background; the callback hears the outcome.
     */
    fun saveEvent(eventName: String, eventParam: String, callback: ExitCallback?) {
        // The explicit this is the launch scope, which selects the top-level
        // CoroutineScope.saveEvent extension rather than this member.
        viewModelScope.launch { this.saveEvent(eventName, eventParam, callback) }
    }

    /**
     * For each saveEvent run that completes, exactly one of these two methods is called.
     */
    interface ExitCallback {
        fun onSuccess()
        fun onFailure()
    }

}
