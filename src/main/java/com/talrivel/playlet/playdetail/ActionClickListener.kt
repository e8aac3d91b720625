/*
 * Handles taps on the play-detail action buttons, chosen by actionCode. Code 0 marks the activity
 * paused and closes it. Any other code opens a bottom share dialog built from the activity's
 * extraParams and dramaStats, and does nothing when either one is null.
 */
package com.talrivel.playlet.playdetail

import android.view.View
import com.talrivel.playlet.playdetail.dialog.BottomShareDialog

class ActionClickListener(
    private val activity: CSJPlayDetailActivity,
    private val actionCode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionCode) {
            0 -> {
                activity.isPaused = true
                activity.finish()
            }
            else -> {
                // 分享操作
                activity.extraParams?.let { extra ->
                    activity.dramaStats?.let {
                        // The share link uses dramaId from dramaStats; the share text comes
                        // from extraParams.
                        val url = "https://share.example/pages/share/Index?dramaId=${it.dramaId}"
                        // The dialog is shown through its own hostFragmentManager under the tag
                        // "DIALOG_BOTTOM_SHARE". A missing or null title, desc or cover_image
                        // entry becomes an empty string rather than the text "null".
                        BottomShareDialog(
                            activity.supportFragmentManager,
                            ShareCopyAction(activity)
                        ).apply {
                            this.shareUrl = url
                            this.shareTitle = extra["title"]?.toString().orEmpty()
                            this.shareDescription = extra["desc"]?.toString().orEmpty()
                            this.thumbUrl = extra["cover_image"]?.toString().orEmpty()
                        }.run { show(hostFragmentManager, "DIALOG_BOTTOM_SHARE") }
                    }
                }
            }
        }
    }
}
