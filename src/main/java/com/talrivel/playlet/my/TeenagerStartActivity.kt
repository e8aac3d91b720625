/*
 * Lets the user turn the teenager mode on or off. The is_teenage preference holds a Gson-encoded
 * TeenagerData that says whether the mode is on, and that flag chooses the title, the button text
 * and whether the agreement row shows. The main button opens TeenagerPasswordActivity and needs
 * the agreement checkbox only when turning the mode on. While registered with EventBus, between
 * initView and onDestroy, each posted TeenagerData redraws the same three views.
 */
package com.talrivel.playlet.my

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.viewbinding.ViewBinding

import com.WuLongJuChang.playlet.R
import com.google.gson.Gson
import com.talrivel.core.base.BaseActivity
import com.talrivel.playlet.databinding.ActivityTeenagerStartBinding
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.eventbus.TeenagerData
import com.talrivel.playlet.my.adapter.TeenagerTipsAdapter
import com.talrivel.playlet.utils.CurrentActivity
import com.talrivel.playlet.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 青少年模式
 */
class TeenagerStartActivity : BaseActivity<ActivityTeenagerStartBinding>() {


    companion object {
        @JvmField
        val launcher = LaunchHelper()
    }


    class LaunchHelper {

        /**
         * Starts this screen with no extras, because everything it shows is read from preferences.
         */
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, TeenagerStartActivity::class.java))
        }

    }


    val tipsAdapter = TeenagerTipsAdapter()


    override fun createBinding(): ActivityTeenagerStartBinding =
        ActivityTeenagerStartBinding.inflate(layoutInflater)


    override fun initView() {

        // Pairs with the unregister in onDestroy; the default EventBus refuses a class with no
        // @Subscribe method, and updateProgress supplies one.
        EventBus.getDefault().register(this@TeenagerStartActivity)

        binding.teenagerBack.setOnClickListener(::onClick)

        // Same branches as updateProgress, applied here from the stored flag so the screen is
        // right before any event arrives.
        if (isTeenagerMode()) {
            binding.btnStartTeenager.text = getString(R.string.tennager_close_btn_tips)
            binding.tvTitle.text = getString(R.string.tennager_open_title)
            binding.btnAgreent.visibility = View.GONE
        } else {
            binding.btnStartTeenager.text = getString(R.string.tennager_start_btn_tips)
            binding.tvTitle.text = getString(R.string.tennager_close_title)
            binding.btnAgreent.visibility = View.VISIBLE
        }

        binding.btnStartTeenager.setOnClickListener(::onClick)

        binding.rvMlist.isNestedScrollingEnabled = false
        binding.rvMlist.adapter = tipsAdapter
        tipsAdapter.setNewData(
            arrayListOf<String>().apply {
                add(getString(R.string.tennager_start_btn_tips1))
                add(getString(R.string.tennager_start_btn_tips2))
                add(getString(R.string.tennager_start_btn_tips5))
            }
        )


        //底部文本
        // 创建一个SpannableString
        binding.tvAgreent.movementMethod = LinkMovementMethod.getInstance() // 设置点击事件
        // LinkMovementMethod, set just above, routes taps to clickable spans in the text; the
        // transparent highlight hides the colour it would otherwise paint on a tapped span.
        binding.tvAgreent.highlightColor = resources.getColor(android.R.color.transparent)
        val textView = binding.tvAgreent
        val context = this@TeenagerStartActivity.context
        val uncheckCommandText = SpannableString("同意").apply {
            val onClickListener = PlainLinkSpan {
                if (binding.agreeAgreement.isChecked) {
                    binding.agreeAgreement.isChecked = false
                } else {
                    binding.agreeAgreement.isChecked = true
                }
            }
            // Both spans cover their whole string, from 0 to length; SPAN_INCLUSIVE_EXCLUSIVE only
            // matters if text is later inserted at an edge.
            setSpan(onClickListener, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val childrenMessageCommand = SpannableString("《儿童个人信息保护规则》").apply {
            val spanPrivacy = ColoredLinkSpan({
                TeenagerAgreementActivity.startActivity(this@TeenagerStartActivity)
            }, context)
            setSpan(spanPrivacy, 0, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // Appending keeps each span on its own range, so the two-character agree word carries the
        // checkbox toggle and the bracketed title carries the call to TeenagerAgreementActivity.
        val contentText = SpannableStringBuilder().apply {
            append(uncheckCommandText)
            append(childrenMessageCommand)
        }
        textView.text = contentText
    }


    private fun onClick(view: View) {
        when (view.id) {
            R.id.teenager_back -> {
                finish()
            }

            R.id.btn_start_teenager -> {
                //判断是 开启或者是 关闭操作
                if (isTeenagerMode()) {
                    //青少年模式已开启 ,进行关闭操作
                    CurrentActivity.get()?.let {
                        TeenagerPasswordActivity.start(
                            activity = this@TeenagerStartActivity,
                            passwordState = TeenagerPasswordActivity.OPEN_STATE
                        )
                    }
                } else {
                    //点击的是 开启的按钮,进行开启操作
                    if (binding.agreeAgreement.isChecked) {
                        CurrentActivity.get()?.let {
                            TeenagerPasswordActivity.start(
                                activity = this@TeenagerStartActivity,
                                passwordState = TeenagerPasswordActivity.CLOSE_STATE
                            )
                        }
                    } else {
                        ToastUtils.showToast("请同意协议")
                    }

                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Without this the default EventBus would keep a reference to the destroyed activity and
        // go on delivering events to it.
        EventBus.getDefault().unregister(this@TeenagerStartActivity)
    }


    /**
     * 返回 -- 当前是否处于青少年模式
     * @return  true : 青少年模式开启    false : 青少年模式关闭
     * */
    fun isTeenagerMode(): Boolean {
        // A missing or empty is_teenage value means the mode is off; a non-empty value is parsed
        // as TeenagerData, and malformed JSON is not caught here, so Gson's exception reaches the
        // caller.
        val teenagerDataStr =
            PreferenceStore.getInstance().sharedPreferences.getString("is_teenage", "")
        return if (!teenagerDataStr.isNullOrEmpty()) {
            val teenagerData: TeenagerData =
                Gson().fromJson(teenagerDataStr, TeenagerData::class.java)
            teenagerData.isTeenager
        } else {
            false
        }
    }


    //修改页面的内容 --> 根据是否开启 青少年模式
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProgress(event: TeenagerData) {
        // ThreadMode.MAIN lets the views be changed directly; each event sets the screen from its
        // own flag without rereading preferences.
        if (event.isTeenager) {
            binding.tvTitle.text = getString(R.string.tennager_open_title)
            binding.btnStartTeenager.text = getString(R.string.tennager_close_btn_tips)
            binding.btnAgreent.visibility = View.GONE
        } else {
            binding.tvTitle.text = getString(R.string.tennager_close_title)
            binding.btnStartTeenager.text = getString(R.string.tennager_start_btn_tips)
            binding.btnAgreent.visibility = View.VISIBLE
        }
    }

}
