/*
 * Runs the launch screen: it takes the install and wake-up parameters, shows a splash ad when one
 * is configured, then opens MainActivity. SplashViewModel exposes two flows that are collected for
 * the life of the activity. startupFlow either loads a splash ad or falls back to a delayed start.
 * retailFlow stores promoter channel data that the wake-up listener asked for. The agreement
 * dialog controls when the view-model requests and SDK setup happen, and the agreed flag together
 * with onStop/onResume lets a return from the background skip straight to the main screen.
 */
package com.talrivel.playlet.splash

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.google.gson.Gson
import com.xinstall.XInstall
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.http.Result
import com.talrivel.playlet.App
import com.talrivel.playlet.MainActivity
import com.talrivel.playlet.datasource.commonmodel.AdModel
import com.talrivel.playlet.datasource.commonmodel.PromoterModel
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.databinding.ActivitySplashBinding
import com.talrivel.playlet.splash.dialog.AgreementDialog
import com.talrivel.playlet.utils.DisplayUtils
import com.talrivel.playlet.utils.EventUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    override fun createBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    val viewModel: SplashViewModel by viewModels()
    var wasStopped = false // 是否进入过后台
    /**
     * Set to true in both startup branches; onResume checks it so that coming back while the
     * agreement dialog is still open does not skip the dialog.
     */
    var agreed = false

    /**
     * onDestroy destroys its mediationManager; the safe calls make that a no-op when no ad is
     * stored.
     */
    var splashAd: CSJSplashAd? = null

    var promoterInfo: PromoterModel? = null
    /**
     * Stays empty unless a wake-up payload supplies it; startMainActivity always passes it to
     * MainActivity as an extra, even when empty.
     */
    var dramaId = ""
    var episodeId = ""

    override fun initView() {
        // 设置状态栏
        com.gyf.immersionbar.ImmersionBar.with(this@SplashActivity)
            .reset()
            .hideBar(com.gyf.immersionbar.BarHide.FLAG_HIDE_STATUS_BAR)
            .init()

        // 拦截返回事件
        onBackPressedDispatcher.addCallback {}

        // 唤醒参数统计
        XInstall.getWakeUpParam(this, intent, wakeUpListener)

        // Each flow gets its own child coroutine because collect suspends for as long as the flow
        // runs, so a single coroutine would never reach the second collector.
        lifecycleScope.launch {
            launch {
                viewModel.startupFlow.collect { result ->
                    when (result) {
                        Result.Loading -> {}
                        is Result.Success -> createDefaultSplashAd(result)
                        // Without an ad slot the main screen opens after the usual wait.
                        else -> startMainActivity(true)
                    }
                }
            }
            launch {
                // 观察推广渠道
                viewModel.retailFlow.collect { result ->
                    when (result) {
                        Result.Loading -> {}
                        is Result.Success -> promoterInfo?.let { promoter ->
                            val retailId = if (TextUtils.isEmpty(promoter.retailId)) "not" else promoter.retailId
                            val unionId = if (TextUtils.isEmpty(promoter.unionId)) "not" else promoter.unionId
                            val customField = if (TextUtils.isEmpty(promoter.customField)) "not" else promoter.customField
                            Log.e("wakeUpAdapter", "promoter_id: $retailId#$unionId#$customField")
                            val info = PreferenceStore.getInstance().getPromotingChannelsInfo()
                            if (info.isNullOrEmpty()) {
                                PreferenceStore.getInstance().changePromotingChannelsInfo("$retailId#$unionId#$customField#${result.value.second}")
                            } else {
                                val split = info.split("#")
                                // A stored value with three or fewer parts is not in the four-part
                                // form, so it is replaced outright.
                                if (split.size <= 3) {
                                    PreferenceStore.getInstance().changePromotingChannelsInfo("$retailId#$unionId#$customField#${result.value.second}")
                                } else if ("${split[0]}+${split[2]}" != "$retailId+$customField" && result.value.first.effective != true) {
                                    // 渠道不同且未生效时覆盖保存
                                    PreferenceStore.getInstance().changePromotingChannelsInfo("$retailId#$unionId#$customField#${result.value.second}")
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

        // When isFirstTime() returns true the dialog is skipped and the "spread" ad config is
        // requested at once; otherwise nothing is requested until the user answers the dialog.
        if (PreferenceStore.getInstance().isFirstTime()) {
            // 后续启动逻辑
            agreed = true
            EventUtils.sendAppOpenEvent()
            lifecycleScope.launch {
                viewModel.queryUpdate()
                viewModel.installOperate()
                viewModel.findConfig()
                viewModel.getAdConfig("spread")
            }
        } else {
            // On agreement, revertFirstTime() persists the choice so later launches take the
            // branch above; declining closes the splash screen.
            AgreementDialog(supportFragmentManager) { isAgree ->
                if (isAgree) {
                    agreed = true
                    viewModel.queryUpdate()
                    viewModel.installOperate()
                    viewModel.findConfig()
                    PreferenceStore.getInstance().revertFirstTime()
                    App.instance.initSdk(AgreeCallback(this@SplashActivity))
                    XInstall.getInstallParam(InstallParamAdapter(this@SplashActivity))
                } else {
                    finish()
                }
            }.show(supportFragmentManager, "AGREEMENT_DIALOG")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is an anonymous object that captures this activity; clearing the field
        // means any later getWakeUpParam call from this instance passes null.
        wakeUpListener = null
        splashAd?.mediationManager?.destroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Parses the wake-up parameters again when a new launch intent reaches this already
        // running activity.
        XInstall.getWakeUpParam(this, intent, wakeUpListener)
    }

    override fun onResume() {
        super.onResume()
        // Example: the user presses home during the ad and then returns, so the main screen opens
        // with no 1500 ms wait.
        if (wasStopped && agreed) {
            startMainActivity(false)
        }
    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
    }


    var wakeUpListener: com.heytap.mcssdk.utils.b? = object :
        com.heytap.mcssdk.utils.b {
        override fun g(xAppData: com.xinstall.model.a) {
            Log.e("wakeUpAdapter", "拉起")
            val channelCode = xAppData.b
            val data = xAppData.a
            // The map is cleared and refilled with only "uo" and "co", so the two reads below see
            // exactly those values.
            data.clear()
            val uo = xAppData.c
            val co = xAppData.d
            data.put("uo", uo)
            data.put("co", co)
            val getUo = data["uo"] as String?
            val getCo = data["co"] as String?
            val timeSpan = xAppData.e
            val isFirstFetch = xAppData.f
            Log.e("wakeUpAdapter", "channelCode: $channelCode")
            Log.e("wakeUpAdapter", "uo: $getUo")
            Log.e("wakeUpAdapter", "co: $getCo")
            Log.e("wakeUpAdapter", "timeSpan: $timeSpan")
            Log.e("wakeUpAdapter", "isFirstFetch: $isFirstFetch")
            // Only a non-empty "uo" string is parsed as PromoterModel; it supplies the drama and
            // episode ids and the retail code used for the lookup.
            if (!TextUtils.isEmpty(getUo)) {
                promoterInfo = Gson().fromJson(getUo, PromoterModel::class.java)
                promoterInfo?.let { promoter ->
                    dramaId = promoter.dramaId
                    episodeId = promoter.episodeId
                    val code = if (TextUtils.isEmpty(promoter.retailId)) "not" else promoter.retailId
                    // Uses the same "not" placeholder as the retailFlow handler when retailId is
                    // empty.
                    viewModel.getRetailData(code)
                }
            }
        }
    }

    /**
     * With init true it waits 1500 ms before starting; with false it starts immediately. The
     * coroutine belongs to lifecycleScope, so destroying the activity during the wait cancels the
     * start, and finish() takes the splash screen off the back stack.
     */
    fun startMainActivity(init: Boolean) {
        lifecycleScope.launch {
            if (init) {
                delay(1500)
            }
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("DRAMA_ID", dramaId)
            intent.putExtra("EPISODE_ID", episodeId)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Requests a full-screen ad sized to the screen width and height in pixels, with markCode as
     * the code id and a 5000 ms load timeout; SplashAdCallback receives both the result and this
     * activity.
     */
    private fun createDefaultSplashAd(result: Result.Success<AdModel>) {
        val metrics = applicationContext.resources.displayMetrics
        val screenHeightPx = metrics.heightPixels // 屏幕高度（px）
        val adWidth = DisplayUtils.screenWidth(this)

        val adSlot =
            AdSlot.Builder().setCodeId(result.value.markCode).setImageAcceptedSize(adWidth, screenHeightPx)
                .build()

        val adNative = TTAdSdk.getAdManager().createAdNative(this)
        adNative.loadSplashAd(adSlot, SplashAdCallback(result, this), 5000)
    }

    companion object {
        const val ZERO = 0
    }
}
