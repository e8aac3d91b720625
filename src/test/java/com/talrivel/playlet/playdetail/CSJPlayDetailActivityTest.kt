/*
 * Robolectric tests that drive the SDK-backed playback screen through its intents and check both
 * the screen and what reaches the test server. Each test starts the activity through the private
 * open helper, which passes a drama id, a starting episode and a free-episode count as extras,
 * then drains the main looper. Later results come from the network or the SDK, so tests wait for
 * them with TestSupport.waitUntil instead of assuming them after one idle. Server effects are read
 * back as JSON through json, lock states straight from the SDK through episodes, and visible text
 * by walking the view tree.
 */
package com.talrivel.playlet.playdetail

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.bytedance.sdk.djx.model.DJXOthers
import com.talrivel.playlet.App
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.dramadetail.DramaDetailActivity
import com.talrivel.playlet.dramadetail.DramaDetailActivityTest
import com.talrivel.playlet.dramadetail.DramaDetailActivityTest.Companion.clickItem
import com.talrivel.playlet.playdetail.dialog.BottomShareDialog
import com.talrivel.playlet.playdetail.dialog.BuyVipDialog
import com.talrivel.playlet.playdetail.dialog.CSJDramaGalleryDialog
import com.talrivel.playlet.playdetail.dialog.CSJEpisodeDialog
import com.talrivel.playlet.playdetail.dialog.VipTipsDialog
import com.talrivel.playlet.startup.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CSJPlayDetailActivityTest {

    /**
     * Every activity in these tests is started through this holder, so tearDown can finish all of
     * them, including the second and third opens in the like test.
     */
    private val screens = Screens()

    @Before
    fun setUp() {
        TestSupport.prepareHost()
        // The SDK start is shared with the drama detail tests, so both suites run against the same
        // SDK setup.
        DramaDetailActivityTest.startSdks()
    }

    @After
    fun tearDown() {
        // Ended screens post no late work (images, answers) into the next test's start.
        screens.finishAll()
        App.instance.drmServer.stop()
    }

    @Test
    fun playsFromTheGivenEpisodeWithTheServersCounts() {
        // Opens SDK drama 1001 at its third episode; position keeps the one-based number given in
        // the intent.
        val activity = open(1001, 3)
        TestSupport.waitUntil { activity.dramaStats != null }
        assertEquals(3, activity.position)
        assertTrue(texts(activity).contains("《山海归途》第3集\n播放中"))
        // The server knows this drama as 201, not as the SDK id 1001 from the intent, so later
        // requests and the share link carry 201.
        assertEquals("201", activity.dramaStats!!.dramaId)
        assertEquals("260", activity.likeCountView!!.text.toString())
        assertEquals("60", activity.collectCountView!!.text.toString())
        // The relay record is written in the background, so it is waited for; the match is on the
        // raw JSON text of each record.
        TestSupport.waitUntil { json("relay").any { it.contains("\"dramaId\":\"201\"") } }
    }

    @Test
    fun likeAndCollectToggleOnTheServer() {
        TestSupport.signIn()
        val activity = open(1001, 3)
        TestSupport.waitUntil { activity.dramaStats != null }
        // The counts start from the server's 260 likes and 60 collections, so one click each must
        // show 261 and 61.
        activity.likeIcon!!.performClick()
        TestSupport.waitUntil { activity.likeCountView!!.text.toString() == "261" }
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast())
        activity.collectIcon!!.performClick()
        TestSupport.waitUntil { activity.collectCountView!!.text.toString() == "61" }

        // A fresh activity reads both states back from the server, which shows the toggles were
        // stored and not only drawn.
        val again = open(1001, 3)
        TestSupport.waitUntil { again.dramaStats != null }
        assertEquals(true, again.dramaStats!!.likeState)
        assertEquals(true, again.dramaStats!!.collectState)
        // A second click while liked and collected reverses both, back to 260 and 60, and a third
        // open reads false for each.
        again.likeIcon!!.performClick()
        TestSupport.waitUntil { again.likeCountView!!.text.toString() == "260" }
        again.collectIcon!!.performClick()
        TestSupport.waitUntil { again.collectCountView!!.text.toString() == "60" }

        val third = open(1001, 3)
        TestSupport.waitUntil { third.dramaStats != null }
        assertEquals(false, third.dramaStats!!.likeState)
        assertEquals(false, third.dramaStats!!.collectState)
    }

    @Test
    fun shareCopiesTheDramasLink() {
        val activity = open(1001, 3)
        TestSupport.waitUntil { activity.dramaStats != null }
        activity.shareIcon!!.performClick()
        idle()
        val share = activity.supportFragmentManager.findFragmentByTag("DIALOG_BOTTOM_SHARE") as BottomShareDialog
        // The link carries the server id 201, not the SDK id.
        assertTrue(share.shareUrl.endsWith("dramaId=201"))
        // A WeChat share whose thumbnail fails to load (a drama without a cover) sends nothing and ends its thread without a crash.
        share.thumbUrl = ""
        var crash: Throwable? = null
        // shareTask runs on its own thread so an exception thrown in it is recorded by the handler
        // rather than lost; waiting until the thread has died makes the null check meaningful.
        val task = Thread(share.shareTask).apply { setUncaughtExceptionHandler { _, e -> crash = e }; start() }
        TestSupport.waitUntil { !task.isAlive }
        assertEquals(null, crash)
        // Copy puts the same link on the clipboard and shows the activity's share view.
        share.binding.dialogBottomShareCopy.performClick()
        idle()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(share.shareUrl, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(View.VISIBLE, activity.binding.shareView.visibility)
    }

    @Test
    fun theGallerySortsEitherWayAndATapPlaysThatEpisode() {
        val activity = open(1001, 3)
        TestSupport.waitUntil { activity.dramaStats != null }
        activity.episodeSetView!!.performClick()
        idle()
        val gallery = activity.supportFragmentManager.fragments.filterIsInstance<CSJDramaGalleryDialog>().single()
        // The gallery's list loads asynchronously; this drama has 20 episodes.
        TestSupport.waitUntil { gallery.episodeAdapter.data.size == 20 }
        assertEquals((1..20).toList(), indexes(gallery))
        // selectedPosition is zero-based: episode 3 sits at position 2 in ascending order.
        assertEquals(2, gallery.episodeAdapter.selectedPosition)

        gallery.binding.dialogEpisodeDesc.performClick()
        assertEquals((20 downTo 1).toList(), indexes(gallery))
        // In descending order, 20 down to 1, episode 3 moves to position 20 - 3 = 17, so the
        // selection follows the episode and not the slot.
        assertEquals(17, gallery.episodeAdapter.selectedPosition)
        gallery.binding.dialogEpisodeDesc.performClick()
        assertEquals((1..20).toList(), indexes(gallery))

        // Item 4 in ascending order is episode 5; tapping it switches playback within the same
        // activity and dismisses the gallery.
        gallery.binding.dialogCsjEpisodeListview.clickItem(4)
        TestSupport.waitUntil { activity.position == 5 && texts(activity).contains("《山海归途》第5集\n播放中") }
        assertFalse(gallery.isAdded)
    }

    @Test
    fun viewAllOpensTheDramaDetailAtThePlayingEpisode() {
        val activity = open(1001, 3)
        TestSupport.waitUntil { activity.dramaStats != null }
        activity.titleView!!.performClick()
        // Robolectric records a started activity without launching it, so the intent is taken and
        // started by hand through screens.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DramaDetailActivity::class.java.name, intent.component?.className)
        val detail = screens.start(DramaDetailActivity::class.java, intent)
        TestSupport.waitUntil { detail.sdkEpisodeAdapter.data.size == 20 }
        assertEquals("山海归途", detail.binding.dramaDetailName.text.toString())
        assertEquals("第3集", detail.binding.dramaDetailPlayingEpisode.text.toString())
        // Episode 3 from the player must arrive as the detail's playing episode, at zero-based
        // position 2.
        assertEquals(2, detail.sdkEpisodeAdapter.playingPosition)
    }

    @Test
    fun aLockedEpisodeUnlocksThroughTheRewardAd() {
        // With only 3 free episodes, episode 4 is locked, so the unlock dialog appears instead of
        // playback.
        val activity = open(1005, 4, freeSet = 3)
        val dialog = waitForDialog<CSJEpisodeDialog>(activity)
        assertTrue(texts(activity).contains("《春日食堂》第4集\n未解锁"))
        // Drama 1005 has 12 episodes, so a free count of 3 leaves 4 to 12 locked.
        assertEquals((4..12).toList(), episodes(1005, 3).filter { it.isLocked }.map { it.index })
        dialog.binding.confirmText.performClick()
        TestSupport.waitUntil { texts(activity).contains("激励视频广告") }
        // Advancing the main looper clock by 6 seconds lets the reward ad run to its end, after
        // which episode 4 plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        TestSupport.waitUntil { texts(activity).contains("《春日食堂》第4集\n播放中") }
        // The activity asks for ten episodes from the locked one: 4 to 12, the rest of this drama, open now.
        assertEquals(emptyList<Int>(), episodes(1005, 3).filter { it.isLocked }.map { it.index })
    }

    @Test
    fun aNewIntentForAnotherDramaTakesItsOwnFreeCount() {
        val activity = open(1001, 3)
        TestSupport.waitUntil { activity.dramaStats != null }
        // The first drama was opened with the default free count of 100; the new intent's 3 must
        // replace it, or episode 4 of 1005 would play unlocked.
        screens.controllerOf(activity).newIntent(Intent(activity, CSJPlayDetailActivity::class.java)
            .putExtra("DRAMA_ID", 1005L).putExtra("POSITION", 4).putExtra("FREESET", 3))
        waitForDialog<CSJEpisodeDialog>(activity)
        assertTrue(texts(activity).contains("《春日食堂》第4集\n未解锁"))
    }

    @Test
    fun aRewardAdThatFailsToLoadAnswersTheUnlockWithNoReward() {
        val activity = open(1005, 4, freeSet = 3)
        var verified: Boolean? = null
        // Replaces the activity's unlock callback with one that records whether the reward was
        // verified.
        activity.customAdCallback = object : IDJXDramaUnlockListener.CustomAdCallback {
            override fun onShow(message: String?) {}
            override fun onRewardVerify(result: DJXRewardAdResult) { verified = result.isVerify }
        }
        // A load error, code 40000, must still call onRewardVerify and report false; verified
        // stays null if the listener never answers.
        CSJRewardVideoAdListener(activity).onError(40000, "no ad filled")
        assertEquals(false, verified)
    }

    @Test
    fun refusingTheAdLeavesTheEpisodesLocked() {
        // Episode 6 of drama 1004 is past its 5 free episodes, so the unlock dialog opens.
        val activity = open(1004, 6, freeSet = 5)
        val dialog = waitForDialog<CSJEpisodeDialog>(activity)
        dialog.binding.cancelText.performClick()
        idle()
        // Cancelling closes the player, and nothing past episode 5 gets unlocked.
        assertTrue(activity.isFinishing)
        assertTrue(episodes(1004, 5).filter { it.index > 5 }.all { it.isLocked })
    }

    @Test
    fun adsUseTheServersSlotsAndTheVipOfferFollowsTheFullScreenAd() {
        // commit writes the flag synchronously, so it is stored before the activity starts and
        // reads it.
        PreferenceStore.getInstance().preferences.edit().putBoolean("mb_ac", true).commit()
        val activity = open(1001, 1)
        waitForDialog<VipTipsDialog>(activity)
        // With the flag set, a VIP tips dialog opens at start and the ad container is filled once
        // the stats arrive.
        TestSupport.waitUntil { activity.binding.adContainer.childCount > 0 && activity.dramaStats != null }

        // The page is the parent of the episode's title text; clicking it brings up a full-screen
        // ad with a skip label.
        val page = findText(activity.window.decorView, "《山海归途》第1集\n播放中")!!.parent as View
        page.performClick()
        TestSupport.waitUntil { findText(activity.window.decorView, "跳过") != null }
        // Six seconds on the main looper clock let the ad reach its close button; closing it opens
        // the VIP purchase dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        findText(activity.window.decorView, "关闭")!!.performClick()
        waitForDialog<BuyVipDialog>(activity)
        // The ad records sent to the server must include this id and the play position.
        TestSupport.waitUntil { json("ad").any { it.contains("887100002") } }
        assertTrue(json("ad").any { it.contains("\"position\":\"play\"") })
    }

    @Test
    fun playRecordsAndTheCompletionLogReachTheServer() {
        TestSupport.signIn()
        val activity = open(1001, 1)
        TestSupport.waitUntil { activity.dramaStats != null }
        val episodeId = activity.dramaStats!!.episodeId!!
        // The episode plays for 20 s; each second passes with real time for the requests it makes.
        repeat(21) {
            // Each step moves the looper clock 1 s and then sleeps 100 ms of real time so requests
            // started in that second can finish; 21 steps cover the 20 s episode with one to
            // spare.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
        }
        TestSupport.waitUntil { json("playback").isNotEmpty() }
        // Exactly one playback record is sent, and it is for this episode.
        assertTrue(json("playback").single().contains(episodeId))
        // The play record the history page reads must mark the episode finished, with finishState
        // 1.
        TestSupport.waitUntil { records().any { it.contains(episodeId) && it.contains("\"finishState\":1") } }
    }

    /**
     * freeSet defaults to 100, more than the 20 or 12 episodes of the dramas used here, so
     * episodes play unlocked unless a test lowers it.
     */
    private fun open(dramaId: Long, position: Int, freeSet: Int = 100): CSJPlayDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CSJPlayDetailActivity::class.java)
            .putExtra("DRAMA_ID", dramaId)
            .putExtra("POSITION", position)
            .putExtra("FREESET", freeSet)
        val activity = screens.start(CSJPlayDetailActivity::class.java, intent)
        // The idle runs the start-up work already posted; network results still need waitUntil.
        idle()
        return activity
    }

    /**
     * Runs only the main-looper tasks due at the current clock and does not advance time; tests
     * move the clock with idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private inline fun <reified T> waitForDialog(activity: CSJPlayDetailActivity): T {
        // single() fails if more than one dialog of that type is attached, so a dialog opened
        // twice fails the test.
        TestSupport.waitUntil { activity.supportFragmentManager.fragments.any { it is T } }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * Collects the text of every shown TextView in the activity window, depth first; isShown also
     * requires every ancestor to be visible, so hidden views drop out.
     */
    private fun texts(activity: CSJPlayDetailActivity): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown) found.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    /**
     * Returns the first shown TextView whose text matches exactly, searching depth first, or null
     * if there is none.
     */
    private fun findText(view: View, text: String): TextView? {
        if (view is TextView && view.isShown && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Adapter items are cast to the SDK's episode status, so any other item type fails the test.
     */
    private fun indexes(gallery: CSJDramaGalleryDialog) = gallery.episodeAdapter.data.map { (it as DJXEpisodeStatus).index }

    /**
     * The server returns a kind's records as a JSON array; each element becomes compact JSON text
     * again so tests can look for exact pairs such as "dramaId":"201".
     */
    private fun json(kind: String): List<String> =
        com.google.gson.JsonParser.parseString(TestSupport.server.records(kind)).asJsonArray.map { it.toString() }

    /** The signed-in user's play records, as the history page reads them. */
    private fun records(): List<String> = kotlinx.coroutines.runBlocking {
        // Reads page 1 of the play records; a result that is not a success fails the cast and so
        // the test.
        val page = com.talrivel.playlet.datasource.DataRepository.instance.getPlayRecord(1)
        (page as com.talrivel.core.http.Result.Success).value!!.records.map { com.google.gson.Gson().toJson(it) }
    }

    private fun episodes(dramaId: Long, freeSet: Int): List<DJXEpisodeStatus> {
        var result: List<DJXEpisodeStatus>? = null
        // The SDK answers through a callback and result is polled until it is set; an error or
        // null data leaves it null, so the wait never succeeds.
        DJXSdk.service().getEpisodesStatus(dramaId, freeSet, object : IDJXService.IDJXCallback<List<DJXEpisodeStatus>> {
            override fun onSuccess(data: List<DJXEpisodeStatus>?, others: DJXOthers?) {
                result = data
            }

            override fun onError(code: Int, msg: String?) {}
        })
        TestSupport.waitUntil { result != null }
        return result!!
    }
}
