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
    private val fragmentManager: FragmentManager,
    val onShareResult: (shareType: String, shareWay: Int) -> Unit
) : BaseDialogFragment<DialogBottomShareBinding>(R.layout.dialog_bottom_share) {

    val hostFragmentManager get() = fragmentManager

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
        // Glide is tied to requireContext(), which throws once the dialog is detached. That, an
        // empty thumbUrl or a failed load ends the task with nothing sent to WeChat, instead of an
        // uncaught exception on this thread.
        try {
            val futureTarget = Glide.with(requireContext())
                .asBitmap()
                .load(thumbUrl)
                .submit()
            msg.thumbData = BitmapUtils.toByteArray(futureTarget.get())
        } catch (e: Exception) {
            return@Runnable
        }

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

        // The two shares run on a worker thread (the thumbnail load blocks) and close the dialog.
        binding.dialogBottomShareWechat.setOnClickListener {
            shareScene = SendMessageToWX.Req.WXSceneSession
            Thread(shareTask).start()
            onShareResult("wechat", 0)
            dismissSafely()
        }

        binding.dialogBottomShareMoment.setOnClickListener {
            shareScene = SendMessageToWX.Req.WXSceneTimeline
            Thread(shareTask).start()
            onShareResult("moment", 0)
            dismissSafely()
        }

        binding.dialogBottomShareCopy.setOnClickListener {
            // Copy and cancel still overwrite shareScene with the timeline scene, so a later share
            // uses it.
            shareScene = SendMessageToWX.Req.WXSceneTimeline
            // Way 2 with the link: the page copies it to the clipboard; the dialog closes.
            ClickHandler(11, this).onClick(it)
        }

        binding.dialogBottomShareCancel.setOnClickListener {
            shareScene = SendMessageToWX.Req.WXSceneTimeline
            onShareResult("cancel", 0)
            dismissSafely()
        }
    }

    /**
     * Position code 2 is passed to BaseDialogFragment to place the dialog.
     */
    override fun getDialogPosition(): Int = 2

    override fun getThemeResId(): Int = R.style.FullWidthDialogTheme

    // ShareClickListener's names for the scene, the share task and the result callback.
    var shareMode by ::shareScene
    val shareHandler get() = shareTask
    val onShareClick get() = onShareResult
}
