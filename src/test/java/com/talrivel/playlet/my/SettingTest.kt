/*
 * Robolectric tests of SettingActivity: clearing the cache, the two personalisation switches,
 * account deletion, and the rows that open other screens. Each test builds a fresh activity after
 * prepareHost. Persisted state, such as the switches or a deletion request, is checked by building
 * a second activity. Confirm dialogs are fragments, so dialog() waits for one with an inflated
 * view before the test clicks its buttons.
 */
package com.talrivel.playlet.my

import android.text.format.Formatter
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.talrivel.core.base.ConfirmDialog
import com.talrivel.core.utils.AccountUtils
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.login.LoginAgreementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingTest {

    @Before
    fun setUp() = TestSupport.prepareHost()

    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /** The confirm dialog the screen shows now. */
    private fun SettingActivity.dialog(): ConfirmDialog {
        // A DialogFragment is added first and inflates its view later, so isAdded alone could hand
        // back a dialog whose binding is not ready.
        TestSupport.waitUntil { supportFragmentManager.fragments.any { it is ConfirmDialog && it.isAdded && it.view != null } }
        // last picks the newest dialog with a view, because a dismissed dialog can linger in the
        // fragment list while the next one appears.
        return supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().last { it.view != null }
    }

    @Test
    fun theCacheIsClearedOnlyAfterTheConfirm() {
        val activity = open()
        // Writing 50,000 bytes into a subfolder of cacheDir makes the size text non-zero, and the
        // file must be gone after clearing.
        val cached = File(activity.cacheDir, "img/cover.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(50_000)) }
        val before = activity.getCacheSizeText()
        // Comparing against the formatter's own text for 0 keeps the check independent of locale.
        assertTrue(before != Formatter.formatFileSize(activity, 0))
        activity.binding.settingCache.performClick()
        val dialog = activity.dialog()
        // Opening the dialog leaves the file in place; only the positive button deletes it.
        assertTrue(cached.exists())
        dialog.binding.dialogConfirmPositive.performClick()
        assertFalse(cached.exists())
        // After clearing, the size text is recomputed to the zero text.
        assertEquals(Formatter.formatFileSize(activity, 0), activity.binding.settingCacheText.text.toString())
    }

    @Test
    fun thePersonalSwitchesAreStoredAndTheAdOneHandedToTheAdSdk() {
        // The ad SDK is initialised first so the ad switch has a config to write into, and the
        // test reads that config back below.
        TTAdSdk.init(org.robolectric.RuntimeEnvironment.getApplication(), TTAdConfig.Builder().build())
        val activity = open()
        assertTrue(activity.binding.settingAd.isChecked && activity.binding.settingContent.isChecked)
        activity.binding.settingAd.performClick()
        activity.binding.settingContent.performClick()
        val prefs = PreferenceStore.getInstance().prefs
        // The getBoolean default is true, so a missing key would fail the test: the switches must
        // have stored false.
        assertFalse(prefs.getBoolean("personal_ad", true))
        assertFalse(prefs.getBoolean("personal_content", true))
        // config is a static field, hence get(null); data holds the JSON string the SDK was given.
        val config = TTAdSdk::class.java.getDeclaredField("config").apply { isAccessible = true }.get(null)
        val data = TTAdConfig::class.java.getDeclaredField("data").apply { isAccessible = true }.get(config)
        // With the ad switch off, the SDK receives personal_ads_type with value 0.
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]", data)
        val reopened = open()
        // A new activity reads the stored values, so both switches come up off.
        assertFalse(reopened.binding.settingAd.isChecked || reopened.binding.settingContent.isChecked)
    }

    @Test
    fun deletingTheAccountNeedsALoginAndAConfirmAndShowsPendingOnReopen() {
        val activity = open()
        activity.binding.settingDelete.performClick()
        // Signed out, the delete row goes to login instead of asking.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        TestSupport.signIn()
        activity.binding.settingDelete.performClick()
        val confirm = activity.dialog()
        // The first confirm alone does not sign the user out.
        assertTrue(AccountUtils.isLogin)
        confirm.binding.dialogConfirmNegative.performClick() // "继续操作"
        // The test waits for the first dialog to leave; otherwise dialog() could return it a
        // second time.
        TestSupport.waitUntil { !confirm.isAdded }
        val submitted = activity.dialog()
        assertEquals("您的删除账号申请已提交至平台", submitted.binding.dialogConfirmTitle.text.toString())
        // Submitting the request signs the user out.
        assertFalse(AccountUtils.isLogin)
        submitted.binding.dialogConfirmPositive.performClick()
        assertFalse(activity.binding.settingDelete.isEnabled)

        val reopened = open()
        // The pending request is stored, so a reopened screen shows it and keeps the row disabled.
        assertEquals("已提交 删除账号 申请", reopened.binding.settingDelete.text.toString())
        assertFalse(reopened.binding.settingDelete.isEnabled)
    }

    @Test
    fun rowsOpenTheirScreensAndTheUpdateCheckAnswers() {
        val activity = open()
        val b = activity.binding
        // The test waits for the update check to answer, so the version dot reflects the server's
        // version.
        TestSupport.waitUntil { activity.viewModel.updateFlowView.value is com.talrivel.core.http.Result.Success }
        assertEquals(android.view.View.GONE, b.settingVersionPoint.visibility) // the server's version is this one
        val rows = listOf(
            b.settingAgreement to LoginAgreementActivity::class.java, b.settingPolicy to LoginAgreementActivity::class.java,
            b.settingService to WebBrowserActivity::class.java, b.settingTeenager to TeenagerStartActivity::class.java,
            b.settingYoung to TeenagerModeActivity::class.java, b.settingAbout to AboutActivity::class.java
        )
        val which = mutableListOf<Int>()
        for ((row, screen) in rows) {
            row.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            // Agreement and policy both open LoginAgreementActivity. The WHICH extra, collected in
            // row order, tells them apart: 0 and then 1.
            if (screen == LoginAgreementActivity::class.java) which += started.getIntExtra("WHICH", -1)
        }
        assertEquals(listOf(0, 1), which)

        b.settingVersion.performClick()
        assertEquals("当前是最新版本1.0.0", activity.dialog().binding.dialogConfirmMessage.text.toString())
    }
}
