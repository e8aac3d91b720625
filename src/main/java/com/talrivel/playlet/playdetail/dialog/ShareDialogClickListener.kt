/*
 * Action 0 starts shareTask on a new thread, reports shareUrl with scene 0 without waiting for it,
 * then dismisses; other actions only dismiss.
 */
package com.talrivel.playlet.playdetail.dialog

import android.view.View

class ShareDialogClickListener(
    private val dialog: BottomShareDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                dialog.shareScene = 0
                Thread(dialog.shareTask).start()
                dialog.onShareResult(dialog.shareUrl, 0)
                dialog.dismissSafely()
            }

            else -> {
                dialog.dismissSafely()
            }
        }
    }

}
