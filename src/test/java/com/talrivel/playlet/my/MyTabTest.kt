/*
 * Robolectric tests of the My tab in MainActivity. Each test seeds the test server through MyData
 * with a sign-in, a membership and play records, then opens the tab by tapping its label. It waits
 * for the fragment's asynchronous loads and checks the bound views and the Intents that taps
 * start. Started activities are read back from Robolectric's shadow queue, so every started() call
 * takes the oldest launch not yet read.
 */
package com.talrivel.playlet.my

import android.content.Intent
import android.view.View
import com.bytedance.sdk.djx.DJXSdk
import com.talrivel.playlet.MainActivity
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.my.MyData.tap
import com.talrivel.playlet.my.MyData.tapRow
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import com.talrivel.playlet.playdetail.PlayDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyTabTest {

    @Before
    fun setUp() {
        TestSupport.prepareHost()
        // The drama SDK is initialised with an empty key and a no-op start callback, because the
        // first test's history holds one of the SDK's dramas (201).
        DJXSdk.init(RuntimeEnvironment.getApplication(), "", null)
        DJXSdk.start { _, _ -> }
    }

    /** Opens MainActivity and taps the My tab, as the user does. */
    private fun openMyTab(): Pair<MainActivity, MyFragment> {
        // setup() drives the activity through create, start and resume, so the tab bar is laid out
        // before the tap.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MyData.tap finds the shown text and climbs to the nearest clickable ancestor, as a
        // finger on the tab label would.
        activity.window.decorView.tap("我的")
        // The fragment switch is asynchronous, so the test waits for a resumed MyFragment before
        // it touches the binding.
        TestSupport.waitUntil { activity.supportFragmentManager.fragments.any { it is MyFragment && it.isResumed } }
        // single() fails if more than one MyFragment is attached, so a duplicated tab fragment
        // shows up as an error.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MyFragment>().single()
        return activity to fragment
    }

    /**
     * nextStartedActivity removes the intent it returns. When no launch is left it returns null,
     * and callers then fail at component!!.
     */
    private fun MainActivity.started(): Intent = shadowOf(this).nextStartedActivity

    @Test
    fun myTabShowsTheMemberTheRenewalTipAndResumesTheLastThreeWatched() {
        val login = TestSupport.signIn()
        // The week plan is close enough to its end to show the renewal tip, which reads 7 days
        // below.
        MyData.member("1") // a week: the renewal tip
        // Episodes are counted from 1. The seconds become the stored resume point; only 102's 5
        // seconds is checked below.
        MyData.watched("101", 2, 42)
        MyData.watched("102", 1, 5)
        MyData.watched("103", 1, 5)
        MyData.watched("201", 3, 30) // the SDK's drama, watched last
        val (activity, fragment) = openMyTab()
        val binding = fragment.binding
        // Price, records and the member state come in three answers, in any order.
        TestSupport.waitUntil {
            binding.memberPriceText.text == "29.90" && fragment.historyAdapter.itemCount == 3 && binding.vipTipsArea.isShown
        }

        assertEquals(login.username, binding.myUsername.text.toString())
        assertEquals(View.VISIBLE, binding.myUserVip.visibility)
        assertEquals(View.VISIBLE, binding.vipTipsArea.visibility)
        assertEquals("您的VIP会员客户身份将在7天后到期。\n为不影响您的权益，前往续费>>", binding.vipTips.text.toString())
        binding.vipTipsClose.performClick()
        assertEquals(View.GONE, binding.vipTipsArea.visibility)

        // Newest first: 201 (SDK), 103, 102; 101 is the fourth and not shown.
        binding.myWatchingHistoryListview.tapRow(2)
        activity.started().let {
            assertEquals(PlayDetailActivity::class.java.name, it.component!!.className)
            assertEquals("102", it.getStringExtra("DRAMA_ID"))
            // POSITION is a zero-based episode index: episode 1 is sent as 0.
            assertEquals(0, it.getIntExtra("POSITION", -1))
            // PLAY_POSITION is in milliseconds: 5 seconds watched gives 5000.
            assertEquals(5000L, it.getLongExtra("PLAY_POSITION", 0))
        }
        binding.myWatchingHistoryListview.tapRow(0)
        // The SDK row starts its activity asynchronously, so the queue is peeked, which leaves the
        // intent in place, until a launch appears.
        TestSupport.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        activity.started().let {
            assertEquals(CSJPlayDetailActivity::class.java.name, it.component!!.className)
            // For the SDK row the drama id travels as a Long (1001 here), not as the app's String
            // id.
            assertEquals(1001L, it.getLongExtra("DRAMA_ID", 0))
            // POSITION here equals the 1-based episode number 3, whereas the app's own row sent 0
            // for episode 1.
            assertEquals(3, it.getIntExtra("POSITION", 0))
            assertEquals(30_000L, it.getLongExtra("PLAY_POSITION", 0))
        }
    }

    @Test
    fun aLongerMembershipShowsTheTipOverItsMaskUntilTapped() {
        TestSupport.signIn()
        // The month plan is far from its end, so the tip shows the rights text instead of the
        // renewal text, with a mask over the screen.
        MyData.member("2")
        val (_, fragment) = openMyTab()
        val binding = fragment.binding
        TestSupport.waitUntil { binding.vipTipsArea.visibility == View.VISIBLE }
        assertEquals("您的VIP会员客户身份将保障享有本平台\nVIP会员权益，前往查看>>", binding.vipTips.text.toString())
        assertEquals(View.VISIBLE, binding.vipMask.visibility)
        // One tap on the mask hides both the mask and the tip area.
        binding.vipMask.performClick()
        assertEquals(View.GONE, binding.vipMask.visibility)
        assertEquals(View.GONE, binding.vipTipsArea.visibility)
    }

    @Test
    fun signedOutTheNameIsTheLoginEntry() {
        // No sign-in here, so the fragment shows the signed-out state.
        val (activity, fragment) = openMyTab()
        // myUserVipNot turning visible shows that the fragment has applied the signed-out state.
        TestSupport.waitUntil { fragment.binding.myUserVipNot.visibility == View.VISIBLE }
        assertEquals("登录/注册", fragment.binding.myUsername.text.toString())
        assertEquals(View.GONE, fragment.binding.vipTipsArea.visibility)
        fragment.binding.myUsername.performClick()
        assertEquals(LoginActivity::class.java.name, activity.started().component!!.className)
    }

    @Test
    fun shortcutsOpenTheirScreens() {
        val (activity, fragment) = openMyTab()
        val b = fragment.binding
        // Each shortcut view is paired with the activity its click must start. Every click's
        // intent is read before the next click, so the pairs line up with the queue.
        val expected = listOf(
            b.myWatchingHistory to HistoryActivity::class.java, b.myOrder to MyOrderActivity::class.java,
            b.myFollow to MyFollowActivity::class.java, b.mySetting to SettingActivity::class.java,
            b.myAbout to AboutActivity::class.java, b.myFeedback to FeedbackActivity::class.java,
            b.myService to WebBrowserActivity::class.java, b.myUserVipArea to VipCenterActivity::class.java
        )
        for ((view, screen) in expected) {
            view.performClick()
            assertEquals(screen.name, activity.started().component!!.className)
        }
    }
}
