/*
 * Turns the personalized-ads switch into a stored setting and a live ad SDK setting. Each change
 * saves the checked state under personal_ad, then pushes a new SDK config built from it. The
 * getData extension wraps "1" or "0" as a JSON array with one name/value entry.
 */
package com.talrivel.playlet.my

import android.util.Log
import android.widget.CompoundButton
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import org.json.JSONArray
import org.json.JSONObject

class PersonalAdSwitchListener(
    private val activity: SettingActivity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val preferences = PreferenceStore.getInstance()
        preferences.editor.putBoolean("personal_ad", isChecked)
        preferences.save()
        TTAdSdk.updateAdConfig(
            TTAdConfig.Builder()
                .data((if (isChecked) "1" else "0").getData).build()
        )
    }

    // Wraps the personalized-ads flag in the JSON array format expected by the ad SDK.
    private val String.getData: String
        get() {
            return try {
                val jSONArray = JSONArray()
                val jSONObject = JSONObject()
                jSONObject.put("name", "personal_ads_type")
                jSONObject.put("value", this)
                jSONArray.put(jSONObject)
                Log.e("wtf", "getData: $jSONArray")
                jSONArray.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
}
