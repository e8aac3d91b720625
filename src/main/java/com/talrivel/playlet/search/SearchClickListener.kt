/*
 * Handles the search page's buttons: action 0 hides the keyboard and finishes the activity, and
 * any other action empties a non-blank search field, which the activity's text watcher turns into
 * a return to the content tab.
 */
package com.talrivel.playlet.search

import android.view.View

class SearchClickListener(
    private val activity: SearchActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.hideKeyboard(activity.binding.searchEdit)
                activity.finish()
            }
            else -> {
                val text = activity.binding.searchEdit.text
                if (!text.trim().isBlank()) {
                    activity.binding.searchEdit.setText("")
                }
            }
        }
    }
}
