package com.talrivel.playlet.playdetail.dialog

import com.bumptech.glide.Glide
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.talrivel.playlet.utils.BitmapUtils

class WxShareRunnable(private val dialog: BottomShareDialog) : Runnable {
    override fun run() {
        dialog.run {
            val webpageObject = WXWebpageObject()
            webpageObject.webpageUrl = shareUrl //分享网址
            val msg = WXMediaMessage(webpageObject)
            msg.title = shareTitle //分享标题
            msg.description = shareDescription //分享描述
            val thumbBmp = try {
                requireContext().run {
                    // submit().get() blocks until the image loads, so this must not run on the main
                    // thread. A failed load sends nothing, instead of an uncaught exception here.
                    Glide.with(this).asBitmap().load(thumbUrl).submit().get()
                }
            } catch (e: Exception) {
                return
            }
            msg.thumbData = BitmapUtils.toByteArray(thumbBmp) //分享图
            val req = SendMessageToWX.Req()
            req.message = msg
            // Scene comes from shareMode, which the click listener sets before starting this
            // runnable.
            req.scene = shareMode
            // Nothing is sent when wxApi is null.
            wxApi?.sendReq(req)
        }
    }
}
