/*
 * Opens the bottom share dialog for the drama now playing and handles the dialog's answer, which
 * comes back through invoke with the chosen URL and share type.
 */
package com.talrivel.playlet.home.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.talrivel.playlet.playdetail.dialog.BottomShareDialog

class RecommendShareListener(private val fragment: RecommendFragment) : (String, Int) -> Unit,
    View.OnClickListener {

    /** The share button: the share dialog for the drama playing, answered by invoke. */
    override fun onClick(v: View) {
        // Does nothing until a video has played and the fragment has a stateHolder, since both
        // feed the dialog.
        val params = fragment.playParams ?: return
        val dramaStats = fragment.stateHolder ?: return
        BottomShareDialog(fragment.childFragmentManager, this).apply {
            shareUrl = "https://share.example/pages/share/Index?dramaId=${dramaStats.dramaId}"
            shareTitle = params["title"]?.toString().orEmpty()
            shareDescription = params["desc"]?.toString().orEmpty()
            thumbUrl = params["cover_image"]?.toString().orEmpty()
        }.show(fragment.childFragmentManager, "DIALOG_BOTTOM_SHARE")
    }

    override fun invoke(shareUrl: String, shareType: Int) {
        // Only type 2 is handled here: the URL is copied to the clipboard and the copy tip shows.
        // Any other type is ignored.
        if (shareType == 2) {
            val clipboard = fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
            val clip = ClipData.newPlainText("label", shareUrl)
            clipboard.setPrimaryClip(clip)
            fragment.binding.copyTips.show()
        }
    }
}
