/*
 * Checks the About screen and the in-app web page under Robolectric, with TestSupport preparing
 * the host before each test. The first test signs in, then reads the version, the user id and the
 * text the screen loads from the server, and follows the agreement and feedback links by reading
 * the intents the activity started. The second opens WebBrowserActivity on a page from the server,
 * adds two entries to the shadow WebView's history, and sends back presses to check that back
 * steps through the page before it closes the activity.
 */
package com.talrivel.playlet.my

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.databinding.ActivityAboutBinding
import com.talrivel.playlet.databinding.ActivityWebBrowseBinding
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.my.MyData.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @Before
    fun setUp() = TestSupport.prepareHost()

    @Test
    fun aboutShowsVersionUserAndCompanyAndOpensItsLinks() {
        TestSupport.signIn()
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val b = activity.binding as ActivityAboutBinding
        assertEquals("版本号 1.0.0", b.aboutVersion.text.toString())
        assertEquals(View.VISIBLE, b.aboutUseridArea.visibility)
        // The user id is shown only when signed in, and it must match u_id as stored by the
        // sign-in.
        assertEquals(PreferenceStore.getInstance().getString("u_id"), b.aboutUserid.text.toString())
        TestSupport.waitUntil { b.aboutName.text.toString() == "示例文化传媒有限公司" }
        assertEquals("Copyright © 2024 示例文化传媒有限公司", b.aboutRecord.text.toString())

        b.aboutAgreement.performClick()
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(WebBrowserActivity::class.java.name, it.component!!.className)
            assertEquals("用户协议", it.getStringExtra("TITLE"))
        }
        b.aboutFeedback.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theWebPageShowsItsTitleAndBackGoesBackInThePageFirst() {
        val page = TestSupport.server.baseUrl() + "page/user_agreement.html"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity::class.java)
            .putExtra("TITLE", "用户协议").putExtra("URL", page)
        val activity = Robolectric.buildActivity(WebBrowserActivity::class.java, intent).setup().get()
        val binding = activity.binding as ActivityWebBrowseBinding
        assertEquals("用户协议", binding.webBrowserTitle.text.toString())
        // views() walks the whole tree under the root; single() requires exactly one WebView.
        val web = binding.webBrowserRoot.views().filterIsInstance<WebView>().single()
        assertEquals(page, shadowOf(web).lastLoadedUrl)

        // The user follows a link in the page: the web view's history holds both pages.
        shadowOf(web).pushEntryToHistory(page)
        shadowOf(web).pushEntryToHistory(TestSupport.server.baseUrl() + "page/privacy_agreement.html")
        // Each back is a full key press, down then up, sent to the activity.
        fun back() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        back()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)
        back()
        // The first back is spent inside the page and leaves the activity open; only the second
        // finishes it.
        assertTrue(activity.isFinishing)
    }
}
