/*
 * Sends one active-log record built from the device's ANDROID_ID, the stored "p_id" preference
 * (empty if absent), the event name and its parameter. It then reports the outcome through an
 * optional callback.
 */
package com.talrivel.playlet.utils

import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.playlet.App
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.GenActiveLogCoroutine
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.saveEvent(
    eventName: String, eventParam: String, callback: EventUtils.ExitCallback?
) {
    // async followed at once by await suspends the caller until execute returns. If the block
    // throws, await rethrows it and neither callback runs.
    val finalResult = async {
        return@async execute(
            GenActiveLogCoroutine(
                Settings.Secure.getString(App.instance.contentResolver, Settings.Secure.ANDROID_ID),
                PreferenceStore.getInstance().prefs.getString("p_id", "").orEmpty(), eventName, eventParam,
                DataRepository.getInstance()
            )
        )
    }.await()
    // Only a Result.Success counts as success; every other result calls onFailure, and a null
    // callback hears nothing.
    if (finalResult is Result.Success<*>) {
        callback?.onSuccess()
    } else {
        callback?.onFailure()
    }
}
