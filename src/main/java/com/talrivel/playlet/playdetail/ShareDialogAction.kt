package com.talrivel.playlet.playdetail

import com.talrivel.playlet.playdetail.dialog.ShareDialog

/**
 * 分享对话框
 */
class ShareDialogAction(private val activity: PlayFullscreenActivity) : () -> Unit {
    override fun invoke() {
        // The share URL is passed as the title. Name, info and cover fill the content, link and
        // image.
        val url = "https://share.example/pages/share/Index?dramaId=${activity.dramaId}"

        val shareDialog = ShareDialog(activity.supportFragmentManager, ShareCallback(activity))
        shareDialog.shareTitle = url
        shareDialog.shareContent = activity.dramaName
        shareDialog.shareLink = activity.dramaInfo
        shareDialog.shareImage = activity.dramaCover
        shareDialog.show(shareDialog.hostFragmentManager, "DIALOG_SHARE")
    }
}
