package com.talrivel.playlet.my

import android.widget.CompoundButton
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore

/**
 * Saves the personalized-content choice locally.
 */
class ContentSwitchListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val preferences = PreferenceStore.getInstance()
        preferences.editor.putBoolean("personal_content", isChecked)
        // Written at once, together with any other puts pending on the shared editor.
        preferences.save()
    }
}
