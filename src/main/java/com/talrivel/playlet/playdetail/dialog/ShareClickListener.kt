/*
 * Handles a share-dialog click by its action code. Code 0 sets the WeChat session scene, starts
 * shareHandler on a new thread, reports the title with code 0 and then dismisses. Every other code
 * only dismisses.
 */
package com.talrivel.playlet.playdetail.dialog

import android.view.View
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

class ShareClickListener(private val dialog: BottomShareDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.run {
                    shareMode = SendMessageToWX.Req.WXSceneSession //微信好友
                    Thread(shareHandler).start()
                    onShareClick.invoke(shareTitle, 0)
                    dismissSafely()
                }
            }

            else -> {
                dialog.dismissSafely()
            }
        }
    }
}
