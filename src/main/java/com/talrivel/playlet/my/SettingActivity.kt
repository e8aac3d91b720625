/*
 * A settings screen that shows stored preferences, cache size, update status, teenager-mode status
 * and account-deletion state, and changes them through click and switch listeners. initView reads
 * PreferenceStore flags into the views and wires each row to a listener. It then collects the view
 * model's update flow with UpdateCheckCollector before asking for an update check. The
 * showVersionPoint field is shared between the version row and the collector and decides whether a
 * result only toggles a dot or opens a dialog. The nested action classes are no-argument callbacks
 * run after a confirmation; DeleteAccountAction chains to DeleteAccountPendingAction.
 */
package com.talrivel.playlet.my

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Environment
import android.text.format.Formatter
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.google.gson.Gson
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.base.ConfirmDialog
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.App
import com.talrivel.playlet.databinding.ActivitySettingBinding
import com.talrivel.playlet.datasource.commonmodel.UpdateModel
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.dialog.UpdateDialog
import com.talrivel.playlet.eventbus.TeenagerData
import com.talrivel.playlet.splash.SplashViewModel
import com.talrivel.playlet.utils.isSameVersion
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class SettingActivity : BaseActivity<ActivitySettingBinding>() {

    /**
     * Update checks go through this view model: queryUpdate triggers a request, and results arrive
     * on updateFlowView, which is collected in initView.
     */
    val viewModel by viewModels<SplashViewModel>()

    /**
     * While true, update results only show or hide the version dot. Tapping the version row sets
     * it to false, and nothing resets it, so that result and every later one opens a dialog.
     */
    var showVersionPoint = true

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }

        /**
         * Deletes every file under the given directory and descends into subdirectories, but
         * leaves the directories themselves, including the root, in place. A null, missing or
         * unlistable directory does nothing. Only successful deletions are logged, and failed ones
         * are skipped without notice.
         */
        fun deleteRecursively(file: File?) {
            if (file != null && file.exists()) {
                val files = file.listFiles()
                if (files != null) {
                    for (f in files) {
                        if (f.isFile) {
                            val delete = f.delete()
                            if (delete) {
                                CommonUtils.logMessage("delete File: ${f.name}")
                            }
                        } else {
                            deleteRecursively(f)
                        }
                    }
                }
            }
        }

        /**
         * Sums file lengths recursively. For example, a directory holding 100- and 200-byte files
         * and a subdirectory with one 50-byte file gives 350. A null, missing or unlistable
         * directory contributes 0.
         */
        fun getDirectorySize(file: File?): Long {
            var size = 0L
            if (file != null && file.exists()) {
                val files = file.listFiles()
                if (files != null) {
                    for (f in files) {
                        size += if (f.isFile) f.length() else getDirectorySize(f)
                    }
                }
            }
            return size
        }
    }

    override fun createBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy, so updateProgress receives TeenagerData
        // events only while this screen exists.
        EventBus.getDefault().register(this)
        val sp = PreferenceStore.getInstance().prefs
        // "t_d_a" is written as true by DeleteAccountPendingAction. When it is set, the delete row
        // is shown disabled with the pending-review text, so the state survives reopening the
        // screen.
        val isDeleteAccount = sp.getBoolean("t_d_a", false)
        // Both personalization switches default to on when nothing has been stored yet.
        val adChecked: Boolean = sp.getBoolean("personal_ad", true)
        val contentChecked = sp.getBoolean("personal_content", true)

        if (isDeleteAccount) {
            binding.settingDelete.text = "已提交 删除账号 申请"
            binding.settingDelete.setTextColor(
                ContextCompat.getColor(
                    context, R.color.color_868686
                )
            )
            binding.settingDelete.isEnabled = false
            binding.settingDeleteIcon.setImageResource(R.drawable.icon_delete_tips2)
            binding.settingDeleteContent.text =
                "您已提交 删除账号 申请，平台正在审核中，请注意查收审核结果通知短信。在审核期间此账号暂可正常使用。"
            binding.settingDeleteContent.setTextColor(
                ContextCompat.getColor(
                    context, R.color.color_E23131
                )
            )
        }
        binding.settingAd.isChecked = adChecked
        binding.settingContent.isChecked = contentChecked

        // Looked up once and reused for the version label and for the collector's "latest version"
        // message.
        val packageInfo = packageManager.getPackageInfo("com.WuLongJuChang.playlet", 0)
        binding.settingAbout.setOnClickListener {
            AboutActivity.start(this)
        }
        binding.settingAgreement.setOnClickListener {
            SettingClickListener(this, 2).onClick(it)
        }
        binding.settingCache.setOnClickListener {
            SettingItemClickListener(this, 1).onClick(it) // asks before CacheClearAction runs
        }
        binding.settingPolicy.setOnClickListener {
            SettingAccountClickListener(this, 1).onClick(it)
        }
        binding.settingService.setOnClickListener {
            SettingItemClickListener(this, 2).onClick(it)
        }
        binding.settingVersion.setOnClickListener {
            // Clearing the flag before the query makes the coming result open a dialog instead of
            // only toggling the dot.
            showVersionPoint = false
            viewModel.queryUpdate()
        }
        binding.settingBack.setOnClickListener {
            finish()
        }

        binding.settingYoung.setOnClickListener {
            SettingClickListener(this, 1).onClick(it)
        }

        binding.settingDelete.setOnClickListener {
            SettingAccountClickListener(this, 2).onClick(it) // login check and confirm before DeleteAccountAction
        }
        binding.settingVersionText.text = "当前版本" + packageInfo.versionName

        // Shows the cache size at open; CacheClearAction refreshes the same label after clearing.
        binding.settingCacheText.text = this.getCacheSizeText()

        binding.settingAd.setOnCheckedChangeListener(PersonalAdSwitchListener(this))

        binding.settingContent.setOnCheckedChangeListener(ContentSwitchListener())

        // 开启、未开启少年模式
        val isTeenageStatus = sp.getString("is_teenage", "")
        // A missing or empty "is_teenage" value counts as off. Otherwise the stored JSON is parsed
        // into TeenagerData, and its flag picks the label.
        if (isTeenageStatus.isNullOrEmpty()) {
            binding.tvTeenagerStatus.text = "未开启"
        } else {
            val teenagerData = Gson().fromJson(isTeenageStatus, TeenagerData::class.java)
            if (teenagerData.isTeenager) {
                binding.tvTeenagerStatus.text = "已开启"
            } else {
                binding.tvTeenagerStatus.text = "未开启"
            }
        }
        binding.settingTeenager.setOnClickListener {
            SettingItemClickListener(this, 0).onClick(it)
        }

        // Collection starts before the query below. Because showVersionPoint is still true at that
        // point, the first result only sets the dot.
        lifecycleScope.launch {
            viewModel.updateFlowView.collect(UpdateCheckCollector(this@SettingActivity,packageInfo))
        }
        viewModel.queryUpdate()
    }

    /**
     * Receives update-check results. Loading, Failure and null results are ignored; only Success
     * changes the screen.
     */
    class UpdateCheckCollector(private val activity: SettingActivity,private val info:PackageInfo) : FlowCollector<Result<UpdateModel>?> {

        override suspend fun emit(value: Result<UpdateModel>?) {
            when (val result = value) {
                is Result.Loading -> {

                }

                is Result.Success -> {
                    val data = result.value

                    val context = App.instance
                    // The installed version is read from the application's own package here, while
                    // the dialog text uses the PackageInfo passed in.
                    val versionName = context.packageManager
                        .getPackageInfo(context.packageName, 0).versionName
                    if (activity.showVersionPoint) {
                        // This is a plain string comparison against the general entry. For
                        // example, "1.2.0" against "1.2.0" hides the dot, but "1.2" against
                        // "1.2.0" shows it.
                        activity.binding.settingVersionPoint.visibility =
                            if (data.ordinary.version == versionName) View.GONE else View.VISIBLE

                    } else {

                        val downloadUrl = data.ordinary.dowLink
                        var isForce = "N"
                        var version = ""
                        var updateTips = ""
                        var hasPopup = false
                        var cancelable = false
                        var flag = false

                        // Picks a per-manufacturer entry by exact Build.MANUFACTURER text. Any
                        // other manufacturer gets null and falls through to the general entry.
                        val upgrade = when (Build.MANUFACTURER) {
                            "Xiaomi" -> {
                                data.xiaomi
                            }

                            "HUAWEI" -> {
                                data.huawei
                            }

                            "OPPO" -> {
                                data.oppo
                            }

                            "vivo" -> {
                                data.vivo
                            }

                            else -> null
                        }

                        // A non-blank manufacturer entry takes precedence. If its version matches
                        // the installed one, the general entry is never consulted, so the "latest
                        // version" dialog appears even if the general version differs.
                        if (upgrade != null && upgrade.version.isNotBlank()) {
                            if (!versionName!!.isSameVersion(upgrade.version ?: "0")) {
                                isForce = upgrade.force
                                version = upgrade.version
                                updateTips = upgrade.describe
                                // Vendor upgrades take their store flag from appStore == "Y" and
                                // are marked cancelable; general upgrades never set either.
                                hasPopup = upgrade.appStore == "Y"
                                flag = true
                                cancelable = true
                            }
                        } else if (data.ordinary.version.isNotBlank()) {
                            //普通升级
                            if (!versionName!!.isSameVersion(data.ordinary.version ?: "0")) {
                                isForce = data.ordinary.force
                                version = data.ordinary.version
                                updateTips = data.ordinary.describe
                                hasPopup = false
                                flag = true
                                cancelable = false
                            }
                        }
                        // flag is set only when a differing version was found in the chosen entry.
                        if (flag) {
                            val supportFragmentManager = activity.supportFragmentManager
                            val dialog = UpdateDialog(supportFragmentManager)
                            dialog.isForce = isForce
                            dialog.version = version
                            dialog.content = updateTips
                            dialog.hasPopup = hasPopup
                            // The download link always comes from the general entry, even when the
                            // version and text come from a manufacturer entry.
                            dialog.downloadUrl = downloadUrl
                            dialog.isVendorUpdate = cancelable
                            dialog.show(supportFragmentManager, "DIALOG_UPDATE")
                        } else {

                            // Shown when no differing version was found, naming the installed
                            // version from the passed PackageInfo.
                            ConfirmDialog(activity.supportFragmentManager).apply {
                                title = "检测更新"
                                message = "当前是最新版本${info.versionName}"
                                positiveText = "确定"
                                positiveCallback = {}
                            }.showDialog()
                        }
                    }
                }

                is Result.Failure -> {

                }

                else -> {

                }
            }
        }
    }

    /**
     * Runs as the callback of a confirmation after the delete row is tapped. It resets four stored
     * keys to empty, 0 or false and saves them, then shows a notice whose button runs
     * DeleteAccountPendingAction.
     */
    class DeleteAccountAction(private val activity: SettingActivity) : () -> Unit {
        override fun invoke() {
            val preferenceStore = PreferenceStore.getInstance()
            val activity = this.activity // inside the dialog, activity would name the dialog's own
            with(preferenceStore.editor) {
                putString("t_k", "")
                putInt("u_id", 0)
                putString("u_n", "")
                putBoolean("mb_ac", false)
                // The puts above are written only by this save call.
                preferenceStore.save()
            }
            ConfirmDialog(activity.supportFragmentManager).apply {
                title = "您的删除账号申请已提交至平台"
                message = "我们将在1-3个工作日进行审核，并将结果以短信形式通知您。"
                positiveText = "知道了"
                positiveCallback = DeleteAccountPendingAction(activity)
            }.showDialog()
        }
    }

    /** Marks the request pending ("t_d_a", read in initView) and shows it so. */
    class DeleteAccountPendingAction(private val activity: SettingActivity) : () -> Unit {
        override fun invoke() {
            // Persisting the flag first means initView shows the same disabled state the next time
            // the screen opens; the lines below update the views already on screen.
            PreferenceStore.getInstance().edit { putBoolean("t_d_a", true) }
            activity.binding.settingDelete.text = "已提交 删除账号 申请"
            activity.binding.settingDelete.setTextColor(ContextCompat.getColor(activity.context, R.color.color_868686))
            activity.binding.settingDelete.isEnabled = false
            activity.binding.settingDeleteIcon.setImageResource(R.drawable.icon_delete_tips2)
            activity.binding.settingDeleteContent.text = "您已提交 删除账号 申请，平台正在审核中，请注意查收审核结果通知短信。 在审核期间此账号暂可正常使用。"
            activity.binding.settingDeleteContent.setTextColor(ContextCompat.getColor(activity.context, R.color.color_E23131))
        }
    }

    /**
     * Runs after the cache row's confirmation. It clears both cache directories, then recomputes
     * the label, so any files that failed to delete still count toward the shown size.
     */
    class CacheClearAction(private val activity: SettingActivity) : () -> Unit {
        override fun invoke() {
            deleteRecursively(activity.cacheDir)
            // Cleared without checking whether external storage is mounted, unlike
            // getCacheSizeText, which counts this directory only when it is mounted.
            deleteRecursively(activity.externalCacheDir)
            activity.binding.settingCacheText.text = activity.getCacheSizeText()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView, so EventBus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Adds the internal cache to the external cache, counting the external one only when its state
     * is MEDIA_MOUNTED. Formatter then turns the byte total into a readable size string scaled to
     * kB, MB and so on.
     */
    fun getCacheSizeText(): String{
        var size = getDirectorySize(this.cacheDir)
        val state = Environment.getExternalStorageState()
        if (state == Environment.MEDIA_MOUNTED) {
            size += getDirectorySize(this.externalCacheDir)
        }
        return Formatter.formatFileSize(this, size)
    }

    /**
     * Delivered on the main thread so it can set the label directly. It keeps the teenager status
     * current when it changes while this screen is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProgress(teenagerData: TeenagerData) {
        if (teenagerData.isTeenager) {
            binding.tvTeenagerStatus.text = "已开启"
        } else {
            binding.tvTeenagerStatus.text = "未开启"
        }
    }

}
