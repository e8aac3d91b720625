package com.talrivel.playlet.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SearchEditorActionListener(
    private val activity: SearchActivity,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search IME action is handled; returning false lets other actions take their
        // default behaviour.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            var keyword = v.text.toString().trim()
            if (keyword.isBlank()) {
                // An empty field falls back to the keyword passed in at launch, not to the hint,
                // which holds the prompt string when none was passed.
                keyword = activity.intent.getStringExtra("KEYWORD").orEmpty().trim()
            }
            // Searches with history recording, and the field is updated so the watcher performs
            // the actual search.
            activity.doSearch(keyword, true, true)
        } else {
            false
        }
    }
}
