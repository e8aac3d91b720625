/*
 * Tests the app's launch path under Robolectric: the launcher activity finishes at once and hands
 * over to SplashActivity, which on first run shows the agreement dialog and otherwise goes
 * straight to the splash ad and then MainActivity. Screens starts each activity and follows the
 * intent the previous one started. TestSupport supplies the fake server, whose recorded request
 * bodies the tests inspect, and waitUntil for work that ends asynchronously. PreferenceStore's
 * first-time flag decides which path is taken. Each test begins with prepareHost and ends with
 * finishAll, so no activity from one test receives events in the next.
 */
package com.talrivel.playlet.startup

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.talrivel.playlet.App
import com.talrivel.playlet.MainActivity
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.splash.FakeSplashActivity
import com.talrivel.playlet.splash.SplashActivity
import com.talrivel.playlet.splash.dialog.AgreementDialog
import com.talrivel.playlet.startup.Screens.Companion.click
import com.talrivel.playlet.startup.Screens.Companion.idle
import com.talrivel.playlet.startup.Screens.Companion.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    private val screens = Screens()
    private val server get() = TestSupport.server

    @Before
    fun setUp() = TestSupport.prepareHost()

    @After
    fun tearDown() = screens.finishAll()

    /** The launcher's activity (opened from link, if given) hands over to the splash screen. */
    private fun launch(link: Uri? = null): SplashActivity {
        // With no link the intent stays null, and Screens.start builds the default launch intent.
        val intent = link?.let { Intent(RuntimeEnvironment.getApplication(), FakeSplashActivity::class.java).setData(it) }
        val fake = screens.start(FakeSplashActivity::class.java, intent)
        // The launcher activity must already be finishing here; follow then starts the
        // SplashActivity it asked for.
        assertTrue(fake.isFinishing)
        return screens.follow(fake, SplashActivity::class.java)
    }

    /**
     * Screens.dialog idles the looper first, so a dialog whose fragment transaction is still
     * pending is found; null means no dialog has that tag.
     */
    private fun agreementDialog(splash: SplashActivity) = Screens.dialog(splash, "AGREEMENT_DIALOG") as AgreementDialog?

    private fun startedMain(splash: SplashActivity): Boolean =
        shadowOf(splash).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name

    /** The app starting again with the agreement already given (Application.onCreate reads f_t). */
    private fun restartAppAgreed() {
        // The flag has to be stored before onCreate runs again.
        PreferenceStore.getInstance().revertFirstTime()
        (RuntimeEnvironment.getApplication() as App).onCreate()
    }

    @Test
    fun firstLaunchAgreeStartsTheSdksAndShowsTheSplashAdThenMain() {
        val splash = launch()
        val dialog = agreementDialog(splash)!!
        // isFirstTime() reads false before agreement and true after, so in these tests it marks
        // that the agreement was given.
        assertFalse(PreferenceStore.getInstance().isFirstTime())

        click(dialog.binding.agreementAgree)

        assertTrue(PreferenceStore.getInstance().isFirstTime())
        // The requests are awaited in order: the update config, then the ad slot, whose body must
        // ask for position "spread", then the download record.
        TestSupport.waitUntil { server.lastParams("front/web/config/findUpdateConfig") != null }
        TestSupport.waitUntil { server.lastParams("front/web/ad/findAdSlotByPosition") != null }
        assertTrue(server.lastParams("front/web/ad/findAdSlotByPosition")!!.contains("\"position\":\"spread\""))
        TestSupport.waitUntil { server.lastParams("front/web/app/createAppDownloadRecord") != null }
        // The ad view is recognised by its text, found through texts(), which skips views not
        // shown.
        TestSupport.waitUntil { "开屏广告" in texts(splash.binding.splashContainer) }
        assertTrue(DJXSdk.isStartSuccess())
        // The server's switches are stored (its versions name this one, so its values count).
        TestSupport.waitUntil { PreferenceStore.getInstance().preferences.contains("on_off_csj_anListLoadCsjVideo") }
        assertTrue(PreferenceStore.getInstance().preferences.getBoolean("on_off_csj_anSellNav", false))
        // MainActivity must not start while the ad is still on screen.
        assertFalse(startedMain(splash))

        idle(3000) // the ad closes by itself
        TestSupport.waitUntil { startedMain(splash) }
        assertTrue(splash.isFinishing)
        // Closing the ad empties the container.
        assertEquals(0, splash.binding.splashContainer.childCount)
    }

    @Test
    fun agreementLinksOpenTheAgreementPages() {
        val splash = launch()
        val text = agreementDialog(splash)!!.binding.agreementLinkContent
        val spanned = text.text as Spanned
        // Sorting by span start puts the links in reading order, user agreement before privacy,
        // matching the expected list.
        val links = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).sortedBy { spanned.getSpanStart(it) }
        val opened = links.map {
            it.onClick(text)
            // nextStartedActivity removes the intent it returns, so each click's intent is read
            // exactly once.
            shadowOf(splash).nextStartedActivity
        }
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW), opened.map { it.action })
        assertEquals(
            listOf("https://app-pages.example/pages/agreement/UserAgreement", "https://app-pages.example/pages/agreement/PrivacyAgreement"),
            opened.map { it.dataString }
        )
    }

    @Test
    fun firstLaunchDisagreeFinishes() {
        val splash = launch()
        click(agreementDialog(splash)!!.binding.agreementDisagree)

        assertTrue(splash.isFinishing)
        // Disagreeing leaves the flag unset, and 5 s later nothing has started and no ad slot was
        // requested.
        assertFalse(PreferenceStore.getInstance().isFirstTime())
        idle(5000)
        assertNull(shadowOf(splash).peekNextStartedActivity())
        assertNull(server.lastParams("front/web/ad/findAdSlotByPosition"))
    }

    @Test
    fun laterLaunchSkipsTheDialogAndItsSplashAdLeadsToMain() {
        restartAppAgreed()
        val splash = launch()
        // Once the agreement is stored, no dialog is shown.
        assertNull(agreementDialog(splash))

        TestSupport.waitUntil { "开屏广告" in texts(splash.binding.splashContainer) }
        // find fails the test through !! if no view reads exactly "跳过".
        click(find(splash.binding.splashContainer, "跳过")!!)
        TestSupport.waitUntil { startedMain(splash) }
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterLaunchReachesMainWhenTheAdSlotOrTheAdFails() {
        restartAppAgreed()
        // Only the next call to that path fails, so the second launch below gets a normal answer.
        server.failNext("front/web/ad/findAdSlotByPosition")
        val noSlot = launch()
        TestSupport.waitUntil { server.lastParams("front/web/ad/findAdSlotByPosition") != null }
        // Each wait step moves the main looper clock forward by 100 ms, because main is posted
        // with a delay and would never run on an idle clock.
        TestSupport.waitUntil { idle(100); startedMain(noSlot) } // main follows 1.5 s after the answer

        // The ad itself fails to load (the ad SDK has not started).
        val started = TTAdSdk::class.java.getDeclaredField("started").apply { isAccessible = true }
        started.setBoolean(null, false)
        try {
            val noAd = launch()
            TestSupport.waitUntil { idle(100); startedMain(noAd) } // main follows 1.5 s after the answer
            // No ad view is left behind when the ad fails.
            assertTrue(texts(noAd.binding.splashContainer).isEmpty())
        } finally {
            started.setBoolean(null, true)
        }
    }

    @Test
    fun aPromotionLinkOpensItsEpisodeAfterTheSplash() {
        restartAppAgreed()
        // The retailId r1001 is awaited in the retail goods request; the drama and episode ids
        // reappear in the detail intent below.
        val uo = "{\"dramaId\":\"101\",\"episodeId\":\"101002\",\"retailId\":\"r1001\",\"unionId\":\"\",\"customField\":\"\"}"
        val splash = launch(Uri.parse("https://link.example/open").buildUpon().appendQueryParameter("uo", uo).build())
        TestSupport.waitUntil { server.lastParams("front/web/rg/findRetailGoods")?.contains("r1001") == true }
        TestSupport.waitUntil { "开屏广告" in texts(splash.binding.splashContainer) }
        click(find(splash.binding.splashContainer, "跳过")!!)
        TestSupport.waitUntil { startedMain(splash) }

        val main = screens.follow(splash, MainActivity::class.java)
        // peek waits without consuming the intent, and the next line then takes it.
        TestSupport.waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(PlayDetailActivity::class.java.name, opened.component?.className)
        assertEquals("101", opened.getStringExtra("DRAMA_ID"))
        assertEquals(1, opened.getIntExtra("POSITION", -1)) // the second episode, counted from 0
    }

    /**
     * Depth-first search for the first TextView whose whole text matches; unlike texts, it does
     * not check isShown.
     */
    private fun find(root: View, text: String): View? = when {
        root is android.widget.TextView && root.text.toString() == text -> root
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }
}
