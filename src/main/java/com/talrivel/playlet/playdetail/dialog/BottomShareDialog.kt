package com.talrivel.playlet.playdetail.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import com.WuLongJuChang.playlet.R
import com.bumptech.glide.Glide
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.talrivel.core.base.BaseDialogFragment
import com.talrivel.core.base.ClickHandler
import com.talrivel.playlet.databinding.DialogBottomShareBinding
import com.talrivel.playlet.utils.BitmapUtils

class BottomShareDialog(
    val hostFragmentManager: FragmentManager,
    val onShareResult: (shareUrl: String, shareWay: Int) -> Unit
) : BaseDialogFragment<DialogBottomShareBinding>(R.layout.dialog_bottom_share) {

    var wxApi: IWXAPI? = null
    var shareUrl = ""
    var shareTitle = ""
    var shareDescription = ""
    var thumbUrl = ""
    var shareScene = SendMessageToWX.Req.WXSceneSession

    // Blocks until the thumbnail bitmap is loaded, then sends the web page to WeChat
    val shareTask = Runnable {
        val webPage = WXWebpageObject()
        webPage.webpageUrl = shareUrl

        val msg = WXMediaMessage(webPage)
        msg.title = shareTitle
        msg.description = shareDescription
        // Glide is tied to requireContext(), which throws once the dialog is detached, so the task
        // must run while the fragment is attached.
        val futureTarget = Glide.with(requireContext())
            .asBitmap()
            .load(thumbUrl)
            .submit()
        // If thumbUrl is empty or the load fails, get() throws and nothing is sent to WeChat.
        msg.thumbData = BitmapUtils.toByteArray(futureTarget.get())

        val req = SendMessageToWX.Req()
        req.message = msg
        req.scene = shareScene
        // With wxApi still null before initView has run, the request is silently dropped.
        wxApi?.sendReq(req)
    }

    override fun createBinding(view: View): DialogBottomShareBinding = DialogBottomShareBinding.bind(view)

    override fun initView() {
        wxApi = WXAPIFactory.createWXAPI(
            requireActivity(),
            "YOUR_WECHAT_APP_ID",
            true
        )
        // The app must be registered before sendReq; the same id must be passed to both calls.
        wxApi?.registerApp("YOUR_WECHAT_APP_ID")

        // WeChat friends: shares on a worker thread, reports way 0 and closes.
        binding.dialogBottomShareWechat.setOnClickListener(ShareDialogClickListener(this, 0))

        binding.dialogBottomShareMoment.setOnClickListener {
            shareScene = SendMessageToWX.Req.WXSceneTimeline
            Thread(shareTask).start()
            onShareResult(shareUrl, 1)
            dismissSafely()
        }

        // Copy link: reports way 2 with the link, which the page copies to the clipboard.
        binding.dialogBottomShareCopy.setOnClickListener(ClickHandler(11, this))

        binding.dialogBottomShareCancel.setOnClickListener(ShareDialogClickListener(this, 1))
    }

    /**
     * Position code 2 is passed to BaseDialogFragment to place the dialog.
     */
    override fun getDialogPosition(): Int = 2

    override fun getThemeResId(): Int = R.style.FullWidthDialogTheme
}
