package com.talrivel.playlet.home.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class RecommendShareListener(private val fragment: RecommendFragment) : (String, Int) -> Unit {

    override fun invoke(shareUrl: String, shareType: Int) {
        if (shareType == 2) {
            val clipboard = fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
            val clip = ClipData.newPlainText("label", shareUrl)
            clipboard.setPrimaryClip(clip)
            fragment.binding.copyTips.show()
        }
    }
}
