/*
 * Renders the "my" page, which holds a watch-history grid, shortcut buttons and a membership badge
 * with a renewal or info tip, all driven by flows from MyViewModel. initView binds the views,
 * wires the click listeners and starts three collectors on the view's lifecycle scope. onResume
 * and onHiddenChanged then ask the view model to reload member state, price and play record, and
 * the collectors redraw the views from what those flows emit. Member state is kept in isVip,
 * isVipExpired and vipExpireDate and copied to the "mb_ac" preference. Teenager mode, read from
 * the "is_teenage" preference, hides the order shortcut and the VIP area, and a TeenagerData event
 * applies it again.
 */
package com.talrivel.playlet.my

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.talrivel.playlet.RouteDispatcher
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.model.DJXDrama
import com.google.gson.Gson
import com.xiaomi.push.Q2
import com.talrivel.core.base.BaseFragment
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.core.utils.GirdItemDecoration
import com.talrivel.playlet.databinding.FragmentMyBinding
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.eventbus.TeenagerData
import com.talrivel.playlet.my.adapter.MyHistoryAdapter
import com.talrivel.playlet.my.model.PlayRecord.RecordList
import com.talrivel.playlet.my.viewmodel.MyViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyFragment: BaseFragment<FragmentMyBinding>(R.layout.fragment_my) {

    val viewModel: MyViewModel by viewModels()
    val historyAdapter = MyHistoryAdapter()

    /**
     * Each successful member-state emission overwrites these three fields. Until the first one
     * arrives, the defaults describe a non-member whose membership has expired and who has no end
     * date.
     */
    var isVip: Boolean = false
    var isVipExpired:Boolean = true //是否过期
    var vipExpireDate:String = ""
    val expireDate get() = vipExpireDate
    /** The VIP tip is offered to members only. */
    val vipTipsEnabled get() = isVip
    override fun createBinding(view: View): FragmentMyBinding {
        return FragmentMyBinding.bind(view)
    }

    override fun initView() {
        // This registration is paired with the unregister in onDestroyView, which keeps EventBus
        // from delivering TeenagerData to a fragment whose binding is gone.
        EventBus.getDefault().register(this)
        binding.mySetting.setPadding(0,getStatusBarHeight(),0,0)
        // recyclerview
        binding.myWatchingHistoryListview.adapter = historyAdapter
        binding.myWatchingHistoryListview.addItemDecoration(GirdItemDecoration(3, CommonUtils.dpToPx(15f, requireActivity())))

        // 初始化青少年模式管理布局布局显示
        binding.myOrder.visibility = if (!isTeenager()) View.VISIBLE else View.GONE

        // 初始化VIP提示链接
        binding.vipTips.movementMethod = LinkMovementMethod.getInstance()

        // 功能快捷图标
        binding.myWatchingHistory.setOnClickListener(MyShortcutClickListener(this, 0)) //观看历史
        binding.myFollow.setOnClickListener(MyNavClickListener(this, 1))      // 我的关注
        binding.myOrder.setOnClickListener(MyShortcutClickListener(this, 2))          // 我的订单
        binding.mySetting.setOnClickListener(MyVipTipsClickListener(this, 1))     // 设置

        binding.myFeedback.setOnClickListener(MyNavClickListener(this, 2))   // 意见反馈
        binding.myUsername.setOnClickListener(MyShortcutClickListener(this, 3))      // 用户名
        binding.myUserAvatar.setOnClickListener(MyVipTipsClickListener(this,2)) // 用户头像
        binding.myAbout.setOnClickListener(MyNavClickListener(this, 3))           // 关于我们
        binding.myService.setOnClickListener(MyShortcutClickListener(this, 4))    // 在线客服
        binding.myUserVip.setOnClickListener(MyVipTipsClickListener(this, 3))       // VIP标签

        binding.vipMask.setOnClickListener(MyVipTipsClickListener(this, 0))  // VIP遮罩
        binding.vipTipsClose.setOnClickListener(MyNavClickListener(this,0))
        binding.myUserVipArea.setOnClickListener(MyShortcutClickListener(this, 1)) // vip区域

        // 设置 观看历史 点击事件 点击跳转继续播放
        historyAdapter.setOnItemClickListener(RouteDispatcher(9, this))

        // 获取过期状态
        // 使用lifecycleScope.launch启动协程
        viewLifecycleOwner.lifecycleScope.launch {
            // collect suspends its coroutine until its flow completes. The play-record and price
            // collectors therefore run in child coroutines started first; placed after the
            // member-state collect, they would not start until that flow ended.
            launch {
                collectPlayRecord() // 获取观看历史
            }
            launch{
                collectMemberPrice() // 获取价格
            }
            // 会员状态查询
            viewModel.memberStateAlias.collect {result ->
                when(result){
                    is Result.Loading -> {}
                    is Result.Success -> {
                        // 会员状态
                        val data = result.value
                        isVip = data.open
                        isVipExpired = data.expire
                        vipExpireDate = data.endTime
                        Log.e("wtf", "是否是会员：$isVip")

                        // The stored flag is true only for an open, unexpired membership. For
                        // example, open = true with expire = true stores false.
                        PreferenceStore.getInstance().edit {
                            putBoolean("mb_ac", isVip && !isVipExpired)
                        }
                        // 用户vip标签：
                        if(data.open) { // 判断是否是vip
                            binding.myUserVip.visibility = View.VISIBLE
                            // vip标识： 得判断是否过期 - 过期的vip与普通开通vip的显示不一样
                            if(isVipExpired) binding.myUserVip.setImageResource(R.drawable.icon_vip_not) // 过期
                            else binding.myUserVip.setImageResource(R.drawable.icon_vip)

                            binding.myUserVipNot.visibility = View.GONE
                            // 处理VIP提示文案（剩余天数，尚未过期的时候）
                            // 到期日 - 今日日期 = 还剩的天数
                            // 判断剩余天数范围
                            if(Q2.U(vipExpireDate)<=15){ //vip剩余15天以内，显示vip提示
                                binding.vipTipsClose.visibility = View.VISIBLE
                                // 如果 剩余天数大于0，则显示 还剩xx天就到期了
                                // 如果 剩余天数不大于0，则显示 已到期
                                val qianappend = if(Q2.U(vipExpireDate)>0) "将在${Q2.U(vipExpireDate)}天后到期。" else "已到期。"
                                binding.vipTips.text = buildVipLink("您的VIP会员客户身份${qianappend}\n为不影响您的权益，","前往续费>>")
                            }else { // vip剩余超过15天
                                binding.vipMask.visibility = View.VISIBLE  // 遮罩全显示
                                binding.vipTips.text = buildVipLink("您的VIP会员客户身份将保障享有本平台\nVIP会员权益，","前往查看>>")
                            }
                            // Both branches above fill vipTips before the tip area is shown, so
                            // the area never appears with empty text for a member.
                            binding.vipTipsArea.visibility = View.VISIBLE
                        }
                        else { // 不是vip
                            binding.myUserVip.visibility = View.GONE //Vip不显示
                            binding.myUserVipNot.visibility = View.VISIBLE

                            // For non-members the VIP area is offered unless teenager mode is on,
                            // and the failure branch below applies the same rule.
                            binding.myUserVipArea.visibility = if (!isTeenager()) View.VISIBLE else View.GONE
                        }
                    }
                    is Result.Failure -> {
                        binding.myUserVipArea.visibility = if (!isTeenager()) View.VISIBLE else View.GONE
                        binding.myUserVipNot.visibility = View.VISIBLE
                        // A failed query leaves isVip, isVipExpired and vipExpireDate at their
                        // previous values, and the "mb_ac" preference is not updated.
                        CommonUtils.logMessage("My memberState: "+ result.exception.message)
                    }
                }
            }
        }
    }

    /**
     * This suspends for as long as the price flow stays open. Each emission is handed to a
     * MemberPriceCollector bound to this fragment.
     */
    suspend fun collectMemberPrice() {
        viewModel.memberPriceAlias.collect(MemberPriceCollector(this))
    }

    /**
     * Each play-record emission goes to a PlayRecordCollector built with this fragment. Like
     * collectMemberPrice, this suspends until the flow completes.
     */
    suspend fun collectPlayRecord() {
        viewModel.playRecordAlias.collect(PlayRecordCollector(this))
    }

    /**
     * 构建VIP提示信息
     * @param originText 原始文本
     * @param linkText 链接文本
     */
    fun buildVipLink(originText: String, linkText: String): SpannableStringBuilder {
        val linkString = SpannableString(linkText)
        // The span covers the whole link text, from 0 to its length. Its clicks reach onClick only
        // because initView sets LinkMovementMethod on vipTips.
        linkString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 跳转到VIP会员页面
                VipCenterActivity.start(requireActivity())
            }

            // This recolours and underlines only the link part. The originText appended before it
            // keeps the TextView's own style.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(requireActivity(), R.color.color_f0b417)
                ds.isUnderlineText = true
            }
        }, 0, linkString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val ssb = SpannableStringBuilder()
        ssb.append(originText).append(linkString)
        return ssb
    }

    /**
     * This returns the same builder that buildVipLink makes from the same two strings.
     */
    fun highlightLink(originText: String, linkText: String) = buildVipLink(originText, linkText)

    /**
     * 判断是否青少年模式
     */
    fun isTeenager(): Boolean {
        // A missing or empty preference counts as not teenager without parsing. A present value
        // must be TeenagerData JSON, and its isTeenager field is returned.
        val teenagerInfo = PreferenceStore.getInstance().getString("is_teenage")
        return if (!teenagerInfo.isNullOrEmpty()) {
            val teenagerData = Gson().fromJson(teenagerInfo, TeenagerData::class.java)
            teenagerData.isTeenager
        } else false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fragments switched with show/hide do not get onResume again, so this applies the same
        // refresh as onResume each time the fragment becomes visible.
        if(!hidden){
            viewModel.loadMemberState() // 刷新是否vip
            viewModel.loadMemberPrice()    // 刷新短剧价格
            viewModel.loadPlayRecord(1)// 刷新观看历史
            if(viewModel.isConnected()){
                binding.myUsername.text = "登录/注册"
                binding.myUserVipNot.visibility = View.VISIBLE
                historyAdapter.setNewData(null)
            }else{
                binding.myUsername.text = PreferenceStore.getInstance().getString("u_n", "")
            }
        }
    }
    /**
     * Each resume reloads all three view-model sources. The collectors started in initView then
     * redraw the badge, tip and history. The username is reset here instead of waiting for a flow.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadMemberState() // 刷新是否vip
        viewModel.loadMemberPrice()    // 刷新短剧价格
        viewModel.loadPlayRecord(1)// 刷新观看历史
        if(viewModel.isConnected()){
            binding.myUsername.text = "登录/注册"
            binding.myUserVipNot.visibility = View.VISIBLE
            historyAdapter.setNewData(null)
        }else{
            binding.myUsername.text = PreferenceStore.getInstance().getString("u_n", "")
        }
    }

    /**
     * The handler ignores the event's contents and reads the "is_teenage" preference again through
     * isTeenager. It runs on the main thread because it changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProgress(event: TeenagerData) {
        binding.myOrder.visibility = if (!isTeenager()) View.VISIBLE else View.GONE
    }
}
