/*
 * Copies a share link to the clipboard and shows a copied tip, for one share type.
 */
package com.talrivel.playlet.playdetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ShareCopyHandler(private val activity: PlayDetailActivity) : (String, Int) -> Unit {
    override fun invoke(shareUrl: String, shareType: Int) {
        // Share type 2 is the only one handled; any other type returns without action.
        if (shareType == 2) {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", shareUrl)
            // The tip appears only after the clip is set.
            clipboard.setPrimaryClip(clip)
            activity.binding.playDetailCopyTips.show()
        }
    }
}
