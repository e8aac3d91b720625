/*
 * Offsets every tab after the first by space on its left.
 */
package com.talrivel.core.widget.model

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Horizontal gap of space pixels between neighbouring tabs. */
class TabSpace(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 and NO_POSITION (-1) fail this test, so n tabs get n-1 gaps.
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = space
    }
}
