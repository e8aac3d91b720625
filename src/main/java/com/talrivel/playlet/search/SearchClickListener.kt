package com.talrivel.playlet.search

import android.view.View
import com.talrivel.playlet.databinding.ActivitySearchBinding

class SearchClickListener(
    private val activity: SearchActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Action 0 closes the screen after hiding the keyboard; any other value clears the search
        // field.
        when (action) {
            0 -> {
                activity.hideKeyboard((activity.binding as ActivitySearchBinding).searchEdit)
                activity.finish()
            }
            else -> {
                val text = (activity.binding as ActivitySearchBinding).searchEdit.text
                // Clearing only non-blank text avoids a pointless text change; an empty field
                // makes the watcher show the home tab.
                if (!text.trim().isBlank()) {
                    (activity.binding as ActivitySearchBinding).searchEdit.setText("")
                }
            }
        }
    }
}
