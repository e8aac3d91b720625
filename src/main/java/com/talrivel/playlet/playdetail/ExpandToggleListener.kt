/*
 * Expands the description area. onClick sets activity.isFirstLoad to false and then shows
 * layoutFirst, expandableText, layoutSecond and imageView while hiding frameLayout. Because the
 * flag is set just before the tests, each visibility test always takes the same branch.
 * FoldToggleListener sets the flag to true and produces the opposite layout.
 */
package com.talrivel.playlet.playdetail

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.ctetin.expandabletextviewlibrary.ExpandableTextView

class ExpandToggleListener(
    private val activity: CSJPlayDetailActivity,
    private val layoutFirst: LinearLayout,
    private val expandableText: ExpandableTextView,
    private val layoutSecond: LinearLayout,
    private val imageView: ImageView,
    private val frameLayout: FrameLayout
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.isFirstLoad = false
        layoutFirst.visibility = if (!activity.isFirstLoad) View.VISIBLE else View.GONE
        expandableText.visibility = if (!activity.isFirstLoad) View.VISIBLE else View.GONE
        layoutSecond.visibility = if (!activity.isFirstLoad) View.VISIBLE else View.GONE
        imageView.visibility = if (!activity.isFirstLoad) View.VISIBLE else View.GONE
        frameLayout.visibility = if (!activity.isFirstLoad) View.GONE else View.VISIBLE
    }
}
