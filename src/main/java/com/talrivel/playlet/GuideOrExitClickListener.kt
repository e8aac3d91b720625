/*
 * Handles a click by action code: 0 sets the user_guide preference to false, saves it and hides
 * the clicked view; 1 saves an event with the app's launch time and key plus an exit-dialog
 * callback; other codes do nothing.
 */
package com.talrivel.playlet

import android.view.View
import com.talrivel.playlet.dialog.ExitDialog
import com.talrivel.playlet.utils.EventUtils
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore

class GuideOrExitClickListener(private val action:Int): View.OnClickListener{
    override fun onClick(v: View) {
        when(action){
            0->{
                val store = PreferenceStore.getInstance()
                store.editor.putBoolean("user_guide", false)
                store.save()
                v.visibility = View.GONE
            }
            1->{
                EventUtils.saveEvent(
                    App.instance.launchTime,
                    App.instance.uniqueKey, ExitDialog.ExitAppCallback()
                )
            }
            else->{
            }
        }
    }
}
