package com.talrivel.playlet.playdetail

import com.talrivel.playlet.playdetail.dialog.BottomShareDialog

/**
 * 分享对话框
 */
class ShareDialogAction(private val activity: PlayFullscreenActivity) : () -> Unit {
    override fun invoke() {
        // The share link points at the drama; name, info and cover fill the title, description and
        // thumbnail.
        val url = "https://share.example/pages/share/Index?dramaId=${activity.dramaId}"

        val shareDialog = BottomShareDialog(activity.supportFragmentManager, ShareCallback(activity))
        shareDialog.shareUrl = url
        shareDialog.shareTitle = activity.dramaName
        shareDialog.shareDescription = activity.dramaInfo
        shareDialog.thumbUrl = activity.dramaCover
        shareDialog.show(shareDialog.hostFragmentManager, "DIALOG_SHARE")
    }
}
