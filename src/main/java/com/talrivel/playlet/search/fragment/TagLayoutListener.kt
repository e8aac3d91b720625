/*
 * Runs once, after the search history tags have been laid out. If they wrap onto more than two
 * lines, it shows the "more" controls. It also trims the list to two lines when the Boolean in the
 * loaded pair is true.
 */
package com.talrivel.playlet.search.fragment

import android.util.Pair
import android.view.View
import android.view.ViewTreeObserver
import com.google.android.flexbox.FlexboxLayoutManager
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory

class TagLayoutListener(
    private val fragment: SearchContentFragment,
    private val layoutManager: FlexboxLayoutManager,
    private val pairResult: Result<Pair<List<SearchHistory>, Boolean>>,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistering first stops the removals below from relaying out the list and running this
        // again.
        fragment.binding.searchContentHistoryListview.viewTreeObserver.removeOnGlobalLayoutListener(this@TagLayoutListener)
        if (layoutManager.flexLines.size > 2) {
            // The cast assumes history loaded successfully; any other Result throws here.
            if ((pairResult as Result.Success<Pair<List<SearchHistory>, Boolean>>).value.second) {
                val history = fragment.historyAdapter
                // Drop every tag from the first one on the third line to the end
                val index = layoutManager.flexLines[2].firstIndex
                (history.data.size - 1 downTo index).forEach {
                    // Removing from the end down keeps lower indices stable: with 10 tags and line
                    // three starting at 7, it removes 9, 8, 7 and leaves 7.
                    history.remove(it)
                }
            }
            fragment.binding.searchContentHistoryMore.visibility = View.VISIBLE
            fragment.binding.searchContentHistoryMoreLine.visibility = View.VISIBLE
        }
    }
}
