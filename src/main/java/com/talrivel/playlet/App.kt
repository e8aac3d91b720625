/*
 * Application class that tracks live activities, keeps a per-launch key and launch time, and
 * starts third-party SDKs. onCreate sets the static instance, fills uniqueKey and launchTime, and
 * registers lifecycle callbacks that keep the activity list. When f_t was true at startup, those
 * callbacks also refresh launchTime on a return to the foreground and save an event when the app
 * leaves it. initSdk starts the DRM server, the ad SDK and a background task, and
 * SdkInitCallback.success then sets up AppLog and DJX.
 */
package com.talrivel.playlet

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.bokecc.sdk.mobile.drm.DRMServer
import com.bokecc.sdk.mobile.play.InitializeManager
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import com.xinstall.XInstall
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.splash.SplashActivity
import com.talrivel.playlet.utils.EventUtils
import com.talrivel.playlet.utils.csj.CsjStartCallback
import com.talrivel.playlet.utils.csj.DjxStartCallback
import com.talrivel.playlet.utils.csj.NoPhoneStateController
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList
import java.util.UUID
import kotlin.system.exitProcess

class App: Application() {
    companion object {
        lateinit var instance: App
    }
    /**
     * Kept in creation order: added on create and removed on destroy, so currentActivity gives the
     * latest live activity, or null.
     */
    private val activities = LinkedList<Activity>()
    fun currentActivity(): Activity? = activities.lastOrNull()
    /**
     * Started in initSdk and stopped in onTerminate; its port is copied into port.
     */
    val drmServer = DRMServer()
    /**
     * Set when a stop finds the process out of the foreground, and cleared on the next resume.
     */
    var wasInBackground = false
    /**
     * 32 hex characters: a random UUID with its dashes removed, made once per process in onCreate.
     */
    var uniqueKey = ""
    /**
     * Epoch seconds right-aligned to width 10, so a value of 12345 would read as five spaces then
     * 12345.
     */
    var launchTime = ""
    /**
     * Finishes every tracked activity, empties the list, then ends the process with status 0.
     */
    fun exitApp() {
        for(activity in activities){
            activity.finish()
        }
        activities.clear()
        exitProcess(0)
    }
    var port = 0
    fun initSdk(adSdk: (Boolean) -> Unit) {
         if (XInstall.isMainProcess(this)) {
             XInstall.init(this)
             XInstall.setDebug(true)
         }
        InitializeManager.getInstance(this).initialize()
        drmServer.setRequestRetryCount(20)
        // A start failure is only logged, so ad SDK setup still runs and port stays 0.
        try {
            drmServer.start()
            port = drmServer.port
        } catch (e: Exception) {
            //启动解密服务失败
            CommonUtils.logMessage("启动解密服务失败，请检查网络限制情况: " + e.message)
        }
        // The personal_ad preference, true by default, becomes "1" or "0" in the data string built
        // by getData.
        TTAdSdk.init(
            instance,
            TTAdConfig.Builder().appId("YOUR_CSJ_APP_ID").appName("示例应用广告-测试")
                .data(
                    getData(
                        if (PreferenceStore.getInstance().preferences.getBoolean("personal_ad", true)) "1" else "0"
                    )
                ).titleBarTheme(1).allowShowNotify(true)
                .debug(false).useMediation(true)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false).customController(NoPhoneStateController()).build()
        )
        // SdkInitCallback receives adSdk, so the caller learns through it whether the ad SDK came
        // up.
        TTAdSdk.start(CsjStartCallback(SdkInitCallback(adSdk)))
        //初始化统计
        UMConfigure.setLogEnabled(true)
        // Runs on a new thread, so initSdk returns without waiting for it.
        Thread(TaskRunner(6, this)).start()
    }

    // 个性化广告设置，格式为 [{"name":"personal_ads_type","value":"1"}]
    private fun getData(personalAdsType: String): String {
        // Any JSON failure is printed and swallowed rather than thrown into the ad config builder.
        return try {
            val array = JSONArray()
            val item = JSONObject()
            item.put("name", "personal_ads_type")
            item.put("value", personalAdsType)
            array.put(item)
            Log.e("wtf", "getData: $array")
            array.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

     class SdkInitCallback(private val initCallback: (Boolean) -> Unit): TTAdSdk.Callback {
        override fun success() {
            // The caller is told first, and AppLog and DJX are set up only on this success path.
            initCallback(true)
            val config = InitConfig("YOUR_APPLOG_APP_ID", "your_channel")
            config.setUriConfig(0)
            AppLog.setEncryptAndCompress(true)
            config.setAutoStart(true)
            config.setAutoStart(true)
            AppLog.init(instance, config)
            DJXSdk.init(
                instance,
                "SDK_Setting_5525649.json",
                DJXSdkConfig.Builder().debug(true).newUser(true).build()
            )
            // SdkInitNoop discards whatever result it is handed.
            DJXSdk.start(DjxStartCallback(SdkInitNoop))
        }
        override fun fail(code: Int, message: String?) {
            // Failure only reports false, and no other SDK is started.
            initCallback(false)
        }
        private object SdkInitNoop : (Boolean) -> Unit {
            override fun invoke(initialized: Boolean) {
            }
        }
    }

    /**
     * Passed from onCreate, where the init result is not used.
     */
    private object StartupNoop : (Boolean) -> Unit {
        override fun invoke(initialized: Boolean) {
        }
    }
    override fun onCreate() {
        super.onCreate()
       // Set before anything else so that initSdk and SdkInitCallback can read instance.
       instance = this
        uniqueKey = UUID.randomUUID().toString()
        uniqueKey = uniqueKey.replace("-", "")
        // 获取当前系统时间并格式化为10位数
        val currentTime = System.currentTimeMillis() / 1000
        launchTime = String.format("%10d", currentTime)
        val permissionHelper = com.zyq.easypermission.c.a()
        permissionHelper.a = this
        MMKV.initialize(applicationContext)
        com.zyq.easypermission.c.f = true
        permissionHelper.a.registerActivityLifecycleCallbacks(com.zyq.easypermission.b(permissionHelper))
        // Read once, and the callbacks below capture this value, so a later change to f_t takes
        // effect only in a new process.
        val fTag = PreferenceStore.getInstance().preferences.getBoolean("f_t", false)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                try {
                    if (fTag) {
                        // 当应用再次变为可见时
                        if (wasInBackground) {
                            wasInBackground = false
                            // 获取当前系统时间并格式化为10位数
                            val currentTime = System.currentTimeMillis() / 1000
                            launchTime = String.format("%10d", currentTime)
                        }else{
                             // Not back from the background: a fresh launchTime is taken only when
                             // the resumed activity is SplashActivity.
                             when(activity){
                                 is SplashActivity->{
                                     // 获取当前系统时间并格式化为10位数
                                     val currentTime = System.currentTimeMillis() / 1000
                                     launchTime = String.format("%10d", currentTime)
                                 }
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                if (fTag) {
                    val am = applicationContext?.getSystemService(
                        ACTIVITY_SERVICE
                    ) as ActivityManager
                    val packageName = applicationContext?.packageName
                    val appProcesses = am.runningAppProcesses
                    // A null process list skips the check, so the stop counts as going to the
                    // background.
                    if (null != appProcesses) {
                        for (appProcess in appProcesses) {
                            if (appProcess.processName == packageName) {
                                val importance = appProcess.importance
                                // 应用进程仍在前台时不视为切到后台
                                if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                    return
                                }
                            }
                        }
                    }
                    wasInBackground = true
                    // Saves the event with the launchTime from the last launch or foreground
                    // return, together with this process's uniqueKey.
                    EventUtils.saveEvent(launchTime, uniqueKey, null)
                }
            }
        })
        if (fTag){
            initSdk(StartupNoop)
        }
    }
    override fun onTerminate() {
        super.onTerminate()
        drmServer.stop()
    }
}
