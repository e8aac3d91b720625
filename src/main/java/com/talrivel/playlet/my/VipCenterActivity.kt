/*
 * Runs the membership purchase screen: it loads the member price list and the user's member state
 * from MyViewModel, lets the user pick one price row and a pay method, and sends a pay order. In
 * initView, three coroutines collect the view model's list, payment and member-state flows and
 * update the views, and the loads are requested after those collectors are launched. A chosen row
 * is kept in selectedPriceId. gotoPay checks it together with the agreement box before ordering.
 * The private extensions at the end map this screen's names onto the view model and model fields.
 */
package com.talrivel.playlet.my

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.gyf.immersionbar.ImmersionBar
import com.xiaomi.push.Q2
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.http.Result
import com.talrivel.core.utils.LogUtils
import com.talrivel.playlet.databinding.ActivityVipCenterBinding
import com.talrivel.playlet.my.adapter.VipPriceAdapter
import com.talrivel.playlet.my.model.MemberList
import com.talrivel.playlet.my.model.MemberState
import com.talrivel.playlet.my.viewmodel.MyViewModel
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class VipCenterActivity : BaseActivity<ActivityVipCenterBinding>() {
    val viewModel by viewModels<MyViewModel>()
    private val priceAdapter = VipPriceAdapter()
    /**
     * memberId of the highlighted price row. It is set to the first row when the list loads and
     * changes on each row tap. An empty value means nothing is chosen, and gotoPay refuses to
     * order.
     */
    var selectedPriceId = ""
    /** Pay code the server takes: "zfb" (Alipay, the default) or "wx", set by the pay-method controls. */
    var payWay = "zfb"

    /**
     * A reload repeats only the price list request, so the member state shown at the top is not
     * fetched again.
     */
    override fun onReload() {
        viewModel.loadVipList()
    }

    override fun createBinding(): ActivityVipCenterBinding= ActivityVipCenterBinding.inflate(layoutInflater)

    override fun initView() {
        // Status bar setup with a dark background color
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentStatusBar()
        immersionBar.statusBarColorInt(Color.parseColor("#16120F"))
        immersionBar.init()
        // Pads the top bar by the status bar height so its content starts below the transparent
        // status bar.
        binding.vipCenterTop.setPadding(0, getStatusBarHeight(), 0, 0)
        binding.vipCenterBack.setOnClickListener { finish() }
        // With no item animator, the full refresh after each selection redraws rows without change
        // animations.
        binding.vipCenterListview.itemAnimator = null
        binding.vipCenterListview.adapter = priceAdapter

        binding.vipCenterOrder.setOnClickListener(VipCenterClickListener(this, 0))
        binding.vipCenterWechatPay.setOnClickListener(VipPayClickListener(this, 0))
        binding.vipCenterAliPay.setOnClickListener(VipCenterPageClickListener(this, 1))
        // Reads payWay when tapped, so the pay method last set by the controls is used.
        binding.vipCenterPay.setOnClickListener { gotoPay(payWay) }
        // Tapping the label toggles the checkbox, so both change the state gotoPay checks.
        binding.vipCenterAgreementText.setOnClickListener {
            binding.vipCenterAgreeAgreement.isChecked = !binding.vipCenterAgreeAgreement.isChecked
        }
        binding.vipCenterService.setOnClickListener(VipCenterPageClickListener(this, 2))

        // Keeps a single selection: every row is cleared, then only the tapped row is marked and
        // its memberId stored, and a full refresh redraws both highlights. For example, tapping
        // position 2 after the default first row leaves only row 2 selected.
        priceAdapter.setOnItemClickListener { _, _, position ->
            for (vipBean in priceAdapter.data) vipBean.isSelected = false
            val vipBean = priceAdapter.data[position]
            vipBean.isSelected = true
            selectedPriceId = vipBean.videoLingId
            priceAdapter.notifyDataSetChanged()
        }

        // Each inner launch collects one flow for the life of lifecycleScope, and the three run
        // side by side, so none blocks the others.
        lifecycleScope.launch {
            launch {
                viewModel.vipListState.collect {
                    when (it) {
                        is Result.Loading -> pageState?.e()
                        is Result.Success -> {
                            pageState?.a()
                            // The first price, if any, is selected by default
                            val first = it.value.firstOrNull()
                            first?.isSelected = true
                            selectedPriceId = first?.videoLingId ?: ""
                            // The list is handed over after its first row was marked, so the
                            // default highlight shows on first draw. An empty list leaves
                            // selectedPriceId empty.
                            priceAdapter.setNewData(it.value)
                        }
                        is Result.Error -> pageState?.b()
                    }
                }
            }

            launch {
                // Outcome of a pay order. Loading is ignored because gotoPay already showed the
                // loading view. Success closes the screen, and an error shows the exception
                // message as text, which reads "null" when it has none.
                viewModel.aliPayContinuation.collect {
                    when (it) {
                        is Result.Loading -> {

                        }
                        is Result.Success -> {
                            dismissLoading()
                            ToastUtils.ok("支付成功")
                            finish()
                        }
                        is Result.Error -> {
                            dismissLoading()
                            ToastUtils.ok(it.exception.message.toString())
                        }
                    }
                }
            }

            launch {
                viewModel.memberStateAlias.collect {
                    when (it) {
                        is Result.Loading -> {

                        }
                        is Result.Success -> {
                            // A closed membership gets the logo title and an invitation line. For
                            // an open one, the result of Q2.U on endTime picks the text: exactly 1
                            // gets a highlighted notice, 0 or less the expired notice, and any
                            // other value is printed in the message, so 5 gives "还剩 5 天到期".
                            if (!it.value.isOpen) {
                                binding.vipCenterTitle.setImageResource(R.drawable.icon_logo_text)
                                binding.vipCenterContent.text = "您还不是VIP会员，开通VIP会员享以下权益！"
                            } else {
                                binding.vipCenterTitle.setImageResource(R.drawable.icon_vip_text)
                                if (Q2.U(it.value.endTime) == 1) {
                                    binding.vipCenterState.setImageResource(R.drawable.icon_vip)
                                    val sssss = "还剩 1 天将到期 "
                                    val spannableString = SpannableString(sssss)
                                    // The span covers the whole phrase, so after appending only
                                    // that phrase is colored between plain text.
                                    spannableString.setSpan(
                                        ForegroundColorSpan(ContextCompat.getColor(context,
                                            R.color.color_f0b417)), 0, spannableString.length,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                    )

                                    val spannableStringBuilder = SpannableStringBuilder()
                                    spannableStringBuilder
                                        .append("您当前VIP会员")
                                        .append(spannableString)
                                        .append("，为不影响您的权益，请立即续费。")
                                    binding.vipCenterContent.text = spannableStringBuilder
                                } else if (Q2.U(it.value.endTime) <= 0) {
                                    binding.vipCenterState.setImageResource(R.drawable.icon_vip_not)
                                    binding.vipCenterContent.text = "您当前VIP会员已到期，为不影响您的权益，请立即续费。"
                                } else {
                                    binding.vipCenterState.setImageResource(R.drawable.icon_vip)
                                    binding.vipCenterContent.text = "您当前VIP会员还剩 ${Q2.U(it.value.endTime)} 天到期。"
                                }
                            }
                        }
                        is Result.Error -> {
                            // A failed state load shows the same title and text as a closed
                            // membership and only logs the cause.
                            binding.vipCenterTitle.setImageResource(R.drawable.icon_logo_text)
                            binding.vipCenterContent.text = "您还不是VIP会员，开通VIP会员享以下权益！"
                            LogUtils.d("My memberState: ${it.exception.message}")
                        }
                    }
                }
            }
        }

        // Both requests start after the collectors are launched: the member state first, then the
        // prices.
        viewModel.getMemberInfo()
        viewModel.loadVipList()
    }

    private fun gotoPay(payWay: String) {
        // The agreement is checked first, so when it is unchecked only that message shows, even if
        // no plan is chosen.
        if (!binding.vipCenterAgreeAgreement.isChecked) {
            ToastUtils.ok("请先勾选《用户协议》")
            return
        }
        if (selectedPriceId.isEmpty()) {
            ToastUtils.ok("您还未选择充值类型")
        } else {
            showLoading()
            // The order names the chosen plan as member goods; the pay-way code ("zfb" or "wx") is
            // passed through as given.
            viewModel.payOrder(this, "{\"member\":[{\"memberId\":\"$selectedPriceId\"}]}", payWay)
        }
    }

    override fun getPageStateView(): View = binding.vipCenterRoot

    companion object Launcher {
        /**
         * No extras are passed, because the screen fetches all its data itself.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, VipCenterActivity::class.java))
        }
    }
}

// The view model's member calls and the price rows' fields under the names this screen uses.
private fun MyViewModel.loadVipList() = loadMemberList()
private fun MyViewModel.getMemberInfo() = loadMemberState()
/**
 * The cast checks at run time only that the flow is a MutableStateFlow. Its element type is
 * unchecked, hence the suppression, so a wrong element type fails only when a value is read.
 */
@Suppress("UNCHECKED_CAST")
private val MyViewModel.vipListState get() = memberListAlias as MutableStateFlow<Result<List<MemberList>>>
/**
 * Reads and writes the row object's own selected field, so marking a row changes the same object
 * the adapter holds.
 */
private var MemberList.isSelected: Boolean
    get() = selected
    set(value) { selected = value }
private val MemberList.videoLingId get() = memberId
private val MemberState.isOpen get() = open
