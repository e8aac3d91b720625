/*
 * Folds the description area back. onClick sets activity.isFirstLoad to true, which hides
 * layoutFirst, expandableText, layoutSecond and imageView and shows frameLayout, the reverse of
 * ExpandToggleListener. The flag stays set on the activity, so anything that reads isFirstLoad
 * afterwards sees the folded state.
 */
package com.talrivel.playlet.playdetail

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.ctetin.expandabletextviewlibrary.ExpandableTextView

class FoldToggleListener(
    private val activity: CSJPlayDetailActivity,
    private val layoutFirst: LinearLayout,
    private val expandableText: ExpandableTextView,
    private val layoutSecond: LinearLayout,
    private val imageView: ImageView,
    private val frameLayout: FrameLayout
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.isFirstLoad = true
        layoutFirst.visibility = if (!activity.isFirstLoad) View.VISIBLE else View.GONE
        expandableText.visibility = if (!activity.isFirstLoad) View.VISIBLE else View.GONE
        layoutSecond.visibility = if (!activity.isFirstLoad) View.VISIBLE else View.GONE
        imageView.visibility = if (!activity.isFirstLoad) View.VISIBLE else View.GONE
        frameLayout.visibility = if (activity.isFirstLoad) View.VISIBLE else View.GONE
    }
}
