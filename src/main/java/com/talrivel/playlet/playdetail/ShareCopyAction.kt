package com.talrivel.playlet.playdetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ShareCopyAction(private val activity: CSJPlayDetailActivity) : (String, Int) -> Unit {
    override fun invoke(shareUrl: String, channel: Int) {
        // Only channel 2 copies the link and shows the copy tip; every other channel value is
        // ignored here.
        if (channel == 2) {
            val clipboard: ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", shareUrl)
            clipboard.setPrimaryClip(clip)
            activity.binding.shareView.show()
        }
    }
}
