/*
 * Exercises MainActivity under Robolectric: its bottom tabs, the user guide overlay, the update
 * and exit dialogs, and the continue-watching card built from a saved play record. Screens starts
 * activities and closes them after each test. The companion helpers read the tabs from the bottom
 * navigation view, list the visible fragments that are not dialogs, and send synthetic touches,
 * each followed by a looper idle. The exit test installs ExitTrap as the JVM's security manager
 * around the confirm tap, so the app's exit call is recorded instead of ending the test run.
 */
package com.talrivel.playlet.startup

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.bytedance.sdk.djx.DJXSdk
import com.talrivel.playlet.App
import com.talrivel.playlet.MainActivity
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.choice.ChoiceTypeFragment
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.SavePlayRecordCoroutine
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.dialog.ExitDialog
import com.talrivel.playlet.dialog.UpdateDialog
import com.talrivel.playlet.home.HomeFragment
import com.talrivel.playlet.my.MyFragment
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.startup.Screens.Companion.click
import com.talrivel.playlet.startup.Screens.Companion.idle
import com.talrivel.playlet.startup.Screens.Companion.texts
import kotlinx.coroutines.runBlocking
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
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val screens = Screens()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestSupport.prepareHost()

    @After
    fun tearDown() = screens.finishAll()

    private fun startMain(intent: Intent? = null) = screens.start(MainActivity::class.java, intent)

    @Test
    fun tabsShowTheirOwnFragmentOnly() {
        val main = startMain()
        assertEquals(listOf("首页", "选剧", "我的"), tabTitles(main))
        // The screen starts on the second tab, not the first.
        assertEquals(listOf(ChoiceTypeFragment::class.java), shownPages(main))

        click(tab(main, 0))
        assertEquals(listOf(HomeFragment::class.java), shownPages(main))
        click(tab(main, 2))
        assertEquals(listOf(MyFragment::class.java), shownPages(main))
        click(tab(main, 1))
        assertEquals(listOf(ChoiceTypeFragment::class.java), shownPages(main))
        // The installed version is the server's newest: no update offer.
        TestSupport.waitUntil { TestSupport.server.lastParams("front/web/config/findUpdateConfig") != null }
        assertNull(Screens.dialog(main, "DIALOG_UPDATE"))
    }

    @Test
    fun userGuideHidesOnTapAndStaysHidden() {
        val main = startMain()
        assertTrue(main.binding.mainUserGuide.isShown)
        TestSupport.waitUntil { main.binding.mainUserGuideIcon.drawable != null } // the guide's GIF decodes
        click(main.binding.mainUserGuide)
        assertFalse(main.binding.mainUserGuide.isShown)

        // A fresh MainActivity still hides the guide, so the hidden state outlives the activity.
        screens.finishAll()
        assertFalse(startMain().binding.mainUserGuide.isShown)
    }

    @Test
    fun updateDialogOffersTheServersNewerVersion() {
        // The installed version is lowered below the server's 1.0.0, so the app should offer the
        // update.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        val main = startMain()
        TestSupport.waitUntil { Screens.dialog(main, "DIALOG_UPDATE") != null }
        val dialog = Screens.dialog(main, "DIALOG_UPDATE") as UpdateDialog
        assertEquals("发现新版本 1.0.0", dialog.binding.updateVersion.text.toString())

        click(dialog.binding.updateConfirm)
        val download = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        // Confirm opens the download page with ACTION_VIEW rather than downloading in the app.
        assertEquals(TestSupport.server.baseUrl() + "page/download.html", download.dataString)
    }

    @Test
    fun backAsksToExitAndConfirmExits() {
        val main = startMain()
        // Back shows a dialog instead of finishing.
        main.onBackPressedDispatcher.onBackPressed()
        val dialog = Screens.dialog(main, "DIALOG_EXIT") as ExitDialog
        assertFalse(main.isFinishing)
        assertEquals(300, dialog.binding.root.width) // its layout's 300dp (mdpi)

        val exit = ExitTrap()
        // From here every System.exit call goes through ExitTrap.checkExit.
        System.setSecurityManager(exit)
        try {
            click(dialog.binding.confirmText)
            TestSupport.waitUntil { exit.status != null }
        } finally {
            // Removed in finally, so a failed wait does not leave the trap in place for other
            // tests.
            System.setSecurityManager(null)
        }
        // The app asked to exit with status 0 and also finished the activity.
        assertEquals(0, exit.status)
        assertTrue(main.isFinishing)
    }

    @Test
    fun continueCardOpensTheRecordedEpisodeMovesWhenDraggedAndCloses() {
        TestSupport.signIn()
        // Saves episode 101003 at 42: the card later opens index 2 at 42 × 1000 = 42,000 ms.
        val saved = runBlocking { execute(SavePlayRecordCoroutine("101", "101003", 42, 0, DataRepository.instance)) }
        assertTrue(saved is Result.Success)
        val main = startMain()
        val card = main.binding.recommendContinue
        // A width above 0 means the card is laid out, so its screen location below is real.
        TestSupport.waitUntil { card.isShown && card.width > 0 }
        val container = main.binding.container

        // A drag moves the card and snaps it to the nearer (left) side without opening anything.
        val at = IntArray(2).also { card.getLocationOnScreen(it) }
        val y = at[1] + card.height / 2f
        // Down at the card's center, then a move to x = 30 and an up; the move is well past a tap,
        // so this counts as a drag.
        touch(card, MotionEvent.ACTION_DOWN, at[0] + card.width / 2f, y)
        touch(card, MotionEvent.ACTION_MOVE, 30f, y)
        idle(50)
        touch(card, MotionEvent.ACTION_UP, 30f, y)
        idle(400)
        // Snapped to the left edge, and narrower than the container.
        assertEquals(0f, card.x)
        assertTrue(card.x + card.width < container.width)
        assertNull(shadowOf(main).peekNextStartedActivity())

        // A tap opens the recorded episode where it was left.
        touch(card, MotionEvent.ACTION_DOWN, card.width / 2f, y)
        // Down and up with no move in between, so this counts as a tap.
        touch(card, MotionEvent.ACTION_UP, card.width / 2f, y)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(PlayDetailActivity::class.java.name, opened.component?.className)
        assertEquals("101", opened.getStringExtra("DRAMA_ID"))
        assertEquals(2, opened.getIntExtra("POSITION", -1)) // the third episode, counted from 0
        assertEquals(42_000L, opened.getLongExtra("PLAY_POSITION", -1))

        // Closed, it stays hidden when the screen comes back.
        click(main.binding.recommendContinueClose)
        assertFalse(card.isShown)
        // Pausing and resuming would re-run whatever shows the card when the screen returns.
        screens.controllerOf(main).pause().resume()
        // Ten idles with short sleeps give background work a chance to show the card, if it
        // wrongly would.
        repeat(10) { idle(); Thread.sleep(30) }
        assertFalse(card.isShown)
    }

    @Test
    fun continueCardOfAnSdkDramaOpensItInTheSdkPlayer() {
        // The app as started after the agreement: its SDKs are up.
        PreferenceStore.getInstance().revertFirstTime()
        (app as App).onCreate()
        // The DJX SDK must be started before the card can open an SDK drama.
        TestSupport.waitUntil { DJXSdk.isStartSuccess() }
        TestSupport.signIn()
        // Episode 201004 at 15: the SDK screen below gets drama 1001 at position 4 and 15,000 ms.
        runBlocking { execute(SavePlayRecordCoroutine("201", "201004", 15, 0, DataRepository.instance)) }
        val main = startMain()
        TestSupport.waitUntil { main.binding.recommendContinue.isShown }
        click(main.binding.recommendContinue)
        TestSupport.waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(CSJPlayDetailActivity::class.java.name, opened.component?.className)
        assertEquals(1001L, opened.getLongExtra("DRAMA_ID", -1))
        // Unlike the app's player, which counts from 0 (101003 became 2 above).
        assertEquals(4, opened.getIntExtra("POSITION", -1)) // the SDK counts episodes from 1
        assertEquals(15_000L, opened.getLongExtra("PLAY_POSITION", -1))
    }

    /** Holds the exit the app asks for, so the test JVM keeps running. */
    private class ExitTrap : SecurityManager() {
        /**
         * Written on the thread that calls exit and read by the waiting test thread.
         */
        @Volatile
        var status: Int? = null

        /**
         * All other permission checks pass, so the installed manager blocks nothing but exit.
         */
        override fun checkPermission(perm: Permission) {}

        override fun checkPermission(perm: Permission, context: Any?) {}

        /**
         * Records the status, then throws so that the JVM does not exit.
         */
        override fun checkExit(status: Int) {
            this.status = status
            throw SecurityException("exit($status) held by the test")
        }
    }

    companion object {
        fun tabs(main: MainActivity): List<View> {
            // Idles first, so the navigation view has built its items.
            idle()
            val nav = main.binding.bottomNavView
            return (0 until nav.childCount).map { nav.getChildAt(it) }
        }

        fun tab(main: MainActivity, index: Int) = tabs(main)[index]

        /**
         * Joins the shown texts inside each tab into its title.
         */
        fun tabTitles(main: MainActivity) = tabs(main).map { texts(it).joinToString("") }

        /** The pages (not dialogs) the main screen shows. */
        fun shownPages(main: MainActivity) =
            main.supportFragmentManager.fragments.filter { it.isVisible && it !is DialogFragment }.map { it.javaClass }

        fun touch(view: View, action: Int, rawX: Float, rawY: Float) {
            val now = SystemClock.uptimeMillis()
            // A single event whose down time and event time are now, with no meta state.
            val event = MotionEvent.obtain(now, now, action, rawX, rawY, 0)
            view.dispatchTouchEvent(event)
            // Recycled once dispatched; the idle then runs any work the touch posted.
            event.recycle()
            idle()
        }
    }
}
