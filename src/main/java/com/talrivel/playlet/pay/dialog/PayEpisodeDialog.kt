/*
 * A dialog fragment that asks the user to pay for a whole drama, one episode or a membership, then
 * starts the payment. initView fills the labels and wires the buttons. It also launches two
 * coroutines that collect the view model's order and payment flows, then asks for the order:
 * queryOrder by goodsId when isPurchaseById is set, otherwise createOrder with a JSON body.
 * onReload repeats that same request. The public vars are read in initView, so they must be
 * assigned before the dialog is shown.
 */
package com.talrivel.playlet.pay.dialog

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseDialogFragment
import com.talrivel.core.http.Result
import com.talrivel.playlet.databinding.DialogPayEpisodeBinding
import com.talrivel.playlet.pay.model.OrderModel
import com.talrivel.playlet.pay.viewmodel.PayViewModel
import kotlinx.coroutines.launch

/**
 * fragmentManager is kept only so showDialog can show the dialog. isPurchaseById picks between
 * queryOrder and createOrder in both initView and onReload.
 */
class PayEpisodeDialog(
    private val fragmentManager: FragmentManager,
    private val isPurchaseById: Boolean,
    val paySuccessCallback: (Boolean) -> Unit,
) : BaseDialogFragment<DialogPayEpisodeBinding>(R.layout.dialog_pay_episode) {
    /**
     * Both default to NO_FLAG (0). initView formats them into strings, so a value left unset shows
     * as 0.
     */
    var episodeNo: Int = NO_FLAG
    var totalEpisodes: Int = NO_FLAG

    var isMembership: Boolean = false
    /**
     * Holds the last payment button tapped, either "zfb" or "wx", and starts as "zfb".
     */
    var payType: String = "zfb"
    var goodsId: String = ""
    var dramaName: String = ""

    /**
     * When true, the order body uses the video_drama key with dramaId; when false, it uses
     * video_episode with episodeId, and the current-episode label is shown.
     */
    var isWholeDrama: Boolean = true
    var dramaId: String = ""
    var episodeId: String = ""

    val viewModel: PayViewModel by viewModels()

    override fun createBinding(view: View): DialogPayEpisodeBinding {
        return DialogPayEpisodeBinding.bind(view)
    }

    override fun getPageStateView(): View {
        return binding.dialogPayContent
    }

    override fun onReload() {
        // For example, isWholeDrama true with dramaId "42" gives
        // {"video_drama":[{"dramaId":"42"}]}.
        val orderInfo = if (isWholeDrama)
            """{"video_drama":[{"dramaId":"$dramaId"}]}""" else
            """{"video_episode":[{"episodeId":"$episodeId"}]}"""
        if (isPurchaseById) {
            viewModel.queryOrder(goodsId)
        } else {
            viewModel.createOrder(orderInfo)
        }
    }

    override fun getThemeResId(): Int {
        return R.style.DialogThemeWidth90
    }

    override fun initView() {
        binding.dialogPayName.text = "开通《$dramaName》"
        binding.dialogPayAllEpisode.text = getString(R.string.all_episode_total_count, totalEpisodes)
        if (!isWholeDrama) {
            binding.dialogPayCurrent.visibility = View.VISIBLE
            binding.dialogPayCurrent.text = getString(R.string.episode_no_, episodeNo)
        }
        // Membership overrides the title set above and hides the total-episode label.
        if (isMembership){
            binding.dialogPayType.text="开通会员"
            binding.dialogPayName.text="开通包月会员"
            binding.dialogPayAllEpisode.visibility=View.GONE
        }

        binding.dialogPayClose.setOnClickListener { dismiss() }
        binding.dialogPayNow.setOnClickListener {

            // An empty goodsId shows a failure toast and never reaches PayEpisodeClickListener.
            if (goodsId.isEmpty()) {
                Toast.makeText(requireContext(), "支付失败，请稍后重试", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }


            PayEpisodeClickListener(this, 1).onClick(it)
        }
        binding.dialogPayAli.setOnClickListener { payType = "zfb" }
        binding.dialogPayWechat.setOnClickListener { payType = "wx" }

        // Both collectors are children of the view lifecycle scope, so they end with the view.
        // They are launched before the order request below.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { collectPayType() }
            launch { collectPayResult() }
        }

        val orderInfo = if (isWholeDrama)
            """{"video_drama":[{"dramaId":"$dramaId"}]}""" else
            """{"video_episode":[{"episodeId":"$episodeId"}]}"""
        if (isPurchaseById) {
            viewModel.queryOrder(goodsId)
        } else {
            viewModel.createOrder(orderInfo)
        }
    }

    //解析订单返回的状态
    private suspend fun collectPayType() {
        viewModel.orderResultFlow.collect(PayStateCollector<OrderModel>(this))
    }


    //扣款解析返回的状态
    private suspend fun collectPayResult() {
        viewModel.payResultFlow.collect(PayResultCollector<Any>(this))
    }

    // The first inline forms of PayStateCollector and PayResultCollector, which serve the dialog through
    // collectPayType and collectPayResult; these two are not called.
    //解析订单返回的状态
    private suspend fun collectPayTypeInline() {
        viewModel.orderResultFlow.collect {
            when (it) {
                Result.Loading -> {
                    binding.dialogPayNow.isEnabled = false
                }

                is Result.Failure -> {
                    binding.dialogPayNow.isEnabled = false
                }

                else -> {
                    Log.e(
                        "TAG",
                        "collectPayType11: "
                    )
                    binding.dialogPayNow.isEnabled = true
                    // money is treated as hundredths, so 1990 becomes 19.9 and is shown as "¥19.9"
                    // and "19.9".
                    val price = ((it as Result.Success).value.money.toFloat() / 100f).toString()
                    binding.tvPrice.text = "¥$price"
                    binding.tvMoney.text = price

                }
            }
        }

    }


    //扣款解析返回的状态
    private suspend fun collectPayResultInline() {
        viewModel.payResultFlow.collect { result ->
            when (result) {
                is Result.Success -> {
                    // The dialog is dismissed first, and only then is the callback told the
                    // payment succeeded.
                    dismiss()
                    Log.e("TAG", "collectPayResult11: ")
                    paySuccessCallback.invoke(true)
                }

                is Result.Failure -> {
                }

                Result.Loading -> {
                }

            }
        }

    }

    fun showDialog() {
        this.show(fragmentManager, "PAY_EPISODE_DIALOG")
    }

    /**
     * create passes only the constructor arguments. Fields such as dramaName, goodsId and
     * isWholeDrama must be set on the result before showDialog.
     */
    companion object Factory {
        const val NO_FLAG = 0

        fun create(
            fragmentManager: FragmentManager,
            isPurchaseById: Boolean,
            paySuccess: (Boolean) -> Unit
        ): PayEpisodeDialog {
            return PayEpisodeDialog(
                fragmentManager = fragmentManager,
                isPurchaseById = isPurchaseById,
                paySuccessCallback = paySuccess
            )
        }
    }
}
