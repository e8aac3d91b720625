/*
 * Checks LoginActivity's code request, its consent step, its error display and its agreement links
 * against the test server. Screens starts the activities, and finishAll closes them after each
 * test. requestCode is the step most tests share: it types the fixed mobile, taps get code and
 * reads the code back from the server's SMS log. A login counts as done when its session values
 * are in PreferenceStore and the activity is finishing.
 */
package com.talrivel.playlet.startup

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.login.LoginAgreementActivity
import com.talrivel.playlet.login.LoginAgreementFragment
import com.talrivel.playlet.login.dialog.LoginAgreementDialog
import com.talrivel.playlet.startup.Screens.Companion.click
import com.talrivel.playlet.startup.Screens.Companion.idle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Keeps track of the screens a test starts, so tearDown can finish them all.
     */
    private val screens = Screens()
    private val server get() = TestSupport.server
    private val mobile = "13800000001"

    @Before
    fun setUp() = TestSupport.prepareHost()

    @After
    fun tearDown() = screens.finishAll()

    private fun login() = screens.start(LoginActivity::class.java)

    /** Types the phone and taps "get code"; the server accepts and its SMS log holds the code. */
    private fun requestCode(screen: LoginActivity): String {
        screen.binding.loginAccountEdit.setText(mobile)
        click(screen.binding.loginGetCode)
        // Both signs are needed: the server logged a code, and the screen's countdown is showing.
        TestSupport.waitUntil { server.smsCode(mobile) != null && screen.binding.loginGetCodeCountdown.isShown }
        return server.smsCode(mobile)!!
    }

    @Test
    fun codeButtonChecksThePhoneThenCountsDownSixtySeconds() {
        val screen = login()
        click(screen.binding.loginGetCode)
        // An empty phone field is rejected before any request is made.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        screen.binding.loginAccountEdit.setText("1380000")
        idle(600)
        click(screen.binding.loginGetCode)
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        // A 7-digit number is rejected locally, so the server never logs a code for it.
        assertNull(server.smsCode("1380000"))

        idle(600)
        requestCode(screen)
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast())
        // The button stays disabled while the countdown runs.
        assertFalse(screen.binding.loginGetCode.isEnabled)
        idle(1000)
        assertTrue(screen.binding.loginGetCodeCountdown.text.toString().endsWith("秒后重新获取"))
        // The 1 s and 59 s idled here make 60 s, after which the button is enabled again and the
        // countdown hidden.
        idle(59_000)
        assertTrue(screen.binding.loginGetCode.isEnabled)
        assertFalse(screen.binding.loginGetCodeCountdown.isShown)
    }

    @Test
    fun loginWithoutTheAgreementAsksConsentThenStoresTheSessionAndCloses() {
        val screen = login()
        val code = requestCode(screen)
        screen.binding.loginCodeEdit.setText(code)
        // The agreement box starts unchecked, so the login tap has to ask for consent.
        assertFalse(screen.binding.loginAgreeAgreement.isChecked)
        idle(600)
        click(screen.binding.loginRequest)

        val consent = Screens.dialog(screen, "DIALOG_LOGIN_PROTOCOL") as LoginAgreementDialog
        // No token is stored while the consent dialog is open.
        assertTrue(PreferenceStore.getInstance().getString("t_k").isNullOrEmpty())
        // Agreeing continues the same login without another tap on the login button.
        click(consent.binding.dialogLoginAgreementAgree)

        TestSupport.waitUntil { screen.isFinishing }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertFalse(PreferenceStore.getInstance().getString("t_k").isNullOrEmpty())
        assertEquals(mobile, PreferenceStore.getInstance().getString("u_mobile"))
        assertFalse(PreferenceStore.getInstance().getString("u_id").isNullOrEmpty())
    }

    @Test
    fun wrongCodeShowsTheServersMessage() {
        val screen = login()
        val code = requestCode(screen)
        // Picks a code sure to differ from the sent one: 000000, or 111111 when the server sent
        // 000000.
        screen.binding.loginCodeEdit.setText(if (code == "000000") "111111" else "000000")
        screen.binding.loginAgreeAgreement.isChecked = true
        idle(600)
        click(screen.binding.loginRequest)

        // The toast carries the server's own message.
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(screen.isFinishing)
        assertTrue(PreferenceStore.getInstance().getString("t_k").isNullOrEmpty())
    }

    @Test
    fun agreementPagesShowTheBaseConfigUrls() {
        // The login screen's "《隐私政策》" link.
        val screen = login()
        val line = screen.binding.loginAgreementText
        val spanned = line.text as Spanned
        // Taps the span that starts last in the line, which is the last link in the text.
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java).maxBy { spanned.getSpanStart(it) }.onClick(line)
        val pages = screens.follow(screen, LoginAgreementActivity::class.java)
        // Waits until both agreement fragments have views, so their WebViews exist.
        TestSupport.waitUntil { pages.supportFragmentManager.fragments.count { it is LoginAgreementFragment && it.view != null } == 2 }

        // The link opens the pager on its second page.
        assertEquals(1, pages.binding.loginAgreementViewpager.currentItem)
        val urls = pages.supportFragmentManager.fragments.filterIsInstance<LoginAgreementFragment>()
            .map { shadowOf(webView(it)).lastLoadedUrl }
        assertEquals(
            setOf(server.baseUrl() + "page/user_agreement.html", server.baseUrl() + "page/privacy_agreement.html"),
            urls.toSet()
        )
    }

    private fun webView(page: LoginAgreementFragment): WebView {
        // Depth-first search that returns the first WebView under the view; the !! below fails
        // when the fragment has none.
        fun find(view: android.view.View): WebView? = when (view) {
            is WebView -> view
            is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(page.requireView())!!
    }
}
