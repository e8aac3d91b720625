/*
 * Handles the share dialog's choice: only shareType 2 acts, copying the share URL to the clipboard
 * as plain text and then showing the copy tip; any other type is ignored.
 */
package com.talrivel.playlet.playdetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * 分享回调
 * 处理分享操作
 */
class ShareCallback(private val activity: PlayFullscreenActivity) : (String, Int) -> Unit {
    override fun invoke(shareUrl: String, shareType: Int) {
        if (shareType == 2) {
            // 复制到剪贴板
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", shareUrl)
            clipboard.setPrimaryClip(clip)
            
            activity.binding.copyTipView.show()
        }
    }
}
