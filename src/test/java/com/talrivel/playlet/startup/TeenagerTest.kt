/*
 * Tests teenager mode: entering it from Settings, turning it on with a password typed twice, and
 * turning it off with that password. The mode lives in PreferenceStore as TeenagerData serialised
 * to JSON under "is_teenage", and stored() reads it back for the assertions. MainActivity and
 * MyFragment are started beside the teenager screens, so each test also checks that the tabs, the
 * drama list request and the My page follow the change. MainActivityTest's helpers read the tabs
 * and shown pages.
 */
package com.talrivel.playlet.startup

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import com.google.gson.Gson
import com.talrivel.playlet.MainActivity
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.choice.ChoiceTypeFragment
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.eventbus.TeenagerData
import com.talrivel.playlet.my.MyFragment
import com.talrivel.playlet.my.SettingActivity
import com.talrivel.playlet.my.TeenagerAgreementActivity
import com.talrivel.playlet.my.TeenagerCloseActivity
import com.talrivel.playlet.my.TeenagerSettingPwsActivity
import com.talrivel.playlet.my.TeenagerStartActivity
import com.talrivel.playlet.startup.MainActivityTest.Companion.shownPages
import com.talrivel.playlet.startup.MainActivityTest.Companion.tab
import com.talrivel.playlet.startup.MainActivityTest.Companion.tabTitles
import com.talrivel.playlet.startup.Screens.Companion.click
import com.talrivel.playlet.startup.Screens.Companion.texts
import com.talrivel.playlet.widget.SecurityCodeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TeenagerTest {

    private val screens = Screens()
    private val server get() = TestSupport.server

    @Before
    fun setUp() = TestSupport.prepareHost()

    @After
    fun tearDown() = screens.finishAll()

    /**
     * An absent or empty value gives null, so null means the mode is off; turning the mode off
     * leaves exactly that state.
     */
    private fun stored(): TeenagerData? =
        PreferenceStore.getInstance().getString("is_teenage").takeUnless { it.isNullOrEmpty() }
            ?.let { Gson().fromJson(it, TeenagerData::class.java) }

    /**
     * The whole code goes in with one setText, as a paste would.
     */
    private fun type(view: SecurityCodeView, digits: String) = view.editText.setText(digits)

    /**
     * One DEL per box empties the code view, so the wrong code left in the boxes does not mix with
     * the next one typed.
     */
    private fun erase(view: SecurityCodeView) = repeat(SecurityCodeView.MAX_DIGIT) {
        view.editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    /** Settings' teenager entry. */
    private fun teenagerStart(): TeenagerStartActivity {
        val settings = screens.start(SettingActivity::class.java)
        click(settings.binding.settingTeenager)
        return screens.follow(settings, TeenagerStartActivity::class.java)
    }

    /**
     * The drama list request body must carry juvenileMode "1".
     */
    private fun juvenileAsked() = server.lastParams("front/web/videoDrama/findVideoDramaListPage")!!.contains("\"juvenileMode\":\"1\"")

    @Test
    fun settingsEntryShowsTheModeTipsAndAgreement() {
        val start = teenagerStart()
        assertEquals("开启青少年模式", start.binding.btnStartTeenager.text.toString())
        assertTrue(start.binding.btnAgreent.isShown)
        assertEquals(
            listOf("开启后，将自动为您过滤不适合青少年观看的内容", "开启后，部分功能（如充值、会员）将无法使用", "开启青少年模式需要先设置独立密码，关闭时需输入该密码"),
            texts(start.binding.rvMlist)
        )

        val line = start.binding.tvAgreent
        val spanned = line.text as Spanned
        // The rules link is the last clickable span in the line.
        val rules = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).last()
        assertEquals("《儿童个人信息保护规则》", spanned.subSequence(spanned.getSpanStart(rules), spanned.getSpanEnd(rules)).toString())
        rules.onClick(line)
        assertEquals(TeenagerAgreementActivity::class.java.name, shadowOf(start).nextStartedActivity.component?.className)
    }

    @Test
    fun turningOnSetsAConfirmedPasswordAndTheAppFollows() {
        val main = screens.start(MainActivity::class.java)
        // Index 2 is 我的 while all three tabs (首页, 选剧, 我的) are shown; once Home is dropped, the
        // same tab is index 1, as tapped further down.
        click(tab(main, 2)) // turned on from the My tab
        val start = teenagerStart()
        click(start.binding.btnStartTeenager)
        // With the box unchecked, the screen shows a toast and starts nothing.
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast())
        start.binding.agreeAgreement.isChecked = true
        click(start.binding.btnStartTeenager)

        val password = screens.follow(start, TeenagerSettingPwsActivity::class.java)
        val code = password.binding.securityCodeView
        type(code, "123456") // a paste longer than the four boxes keeps the first four
        assertEquals("1234", code.editContent)
        // Each tap on the title makes the screen take the entered code: first as the new password,
        // then as its confirmation.
        click(password.binding.titleText)
        assertEquals("确认青少年密码\n该密码用于关闭青少年模式", password.binding.descriptionText.text.toString())
        type(code, "4321")
        click(password.binding.titleText)
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast())
        // A mismatch stores nothing.
        assertEquals(null, stored())
        type(code, "1234")
        click(password.binding.titleText)

        // Both the flag and the password are stored.
        assertEquals(TeenagerData(true, "1234"), stored())
        assertTrue(password.isFinishing)
        // The start screen still exists underneath and shows the new state.
        assertEquals("关闭青少年模式", start.binding.btnStartTeenager.text.toString())
        // The main screen drops Home, lists ask for juvenile dramas only, My hides orders and VIP.
        assertEquals(listOf("选剧", "我的"), tabTitles(main))
        assertEquals(listOf(ChoiceTypeFragment::class.java), shownPages(main))
        // The list is requested again asynchronously, so the test waits for a juvenile request.
        TestSupport.waitUntil { juvenileAsked() }
        click(tab(main, 1))
        val my = main.supportFragmentManager.fragments.filterIsInstance<MyFragment>().single()
        assertFalse(my.binding.myOrder.isShown)
        // The VIP area hides only after later work, hence the wait; the order entry is already
        // hidden.
        TestSupport.waitUntil { !my.binding.myUserVipArea.isShown }
    }

    @Test
    fun turningOffAsksThePasswordRefusesAWrongOneAndTheAppFollows() {
        // The mode is seeded before MainActivity starts, so main opens with two tabs.
        PreferenceStore.getInstance().apply {
            editor.putString("is_teenage", Gson().toJson(TeenagerData(true, "1234")))
            save()
        }
        val main = screens.start(MainActivity::class.java)
        assertEquals(listOf("选剧", "我的"), tabTitles(main))
        val start = teenagerStart()
        assertEquals("关闭青少年模式", start.binding.btnStartTeenager.text.toString())
        click(start.binding.btnStartTeenager)

        val close = screens.follow(start, TeenagerCloseActivity::class.java)
        type(close.binding.securityCodeView, "0000")
        click(close.binding.btnNext)
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast())
        assertEquals(TeenagerData(true, "1234"), stored())
        // A wrong password leaves the stored mode unchanged and keeps the screen open.
        assertFalse(close.isFinishing)

        erase(close.binding.securityCodeView)
        type(close.binding.securityCodeView, "1234")
        click(close.binding.btnNext)
        assertEquals(null, stored())
        assertTrue(close.isFinishing)
        // Home comes back, and the tabs return to three.
        assertEquals(listOf("首页", "选剧", "我的"), tabTitles(main))
        assertEquals("开启青少年模式", start.binding.btnStartTeenager.text.toString())
    }
}
