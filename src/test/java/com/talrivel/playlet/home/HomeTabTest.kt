/*
 * Drives the Home tab end to end under Robolectric. Each test builds MainActivity through
 * startHome, switches pages by tapping visible text, and checks the pager's current fragment, the
 * intents it started, toasts and the requests the server recorded. Pages are found by the pager's
 * "f" plus position tag. Rows are scrolled into view before use. settle advances the main looper
 * 100 ms so posted work runs between steps. Every controller built is kept so tearDown can close
 * it, and data written through TestSupport, PreferenceStore or the database sets up what each
 * screen shows.
 */
package com.talrivel.playlet.home

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.DJXSdk
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils.formatCount
import com.talrivel.playlet.MainActivity
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.local.database.AppDatabase
import com.talrivel.playlet.datasource.local.database.entity.FollowDrama
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.dramadetail.DramaDetailActivity
import com.talrivel.playlet.eventbus.CSJStateEvent
import com.talrivel.playlet.eventbus.StateEvent
import com.talrivel.playlet.eventbus.UpdateProgress
import com.talrivel.playlet.home.fragment.FollowFragment
import com.talrivel.playlet.home.fragment.OptimalSelectionFragment
import com.talrivel.playlet.home.fragment.RecommendFragment
import com.talrivel.playlet.home.viewmodel.DisplaceData
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.playdetail.PlayFullscreenActivity
import com.talrivel.playlet.playdetail.dialog.BottomShareDialog
import com.talrivel.playlet.search.SearchActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The Home tab as a user reaches it from MainActivity: its pager and the Follow, Recommend and Optimal pages. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    /**
     * Holds every MainActivity controller built by startHome, including the second one in the
     * pager test, so that tearDown can close each of them.
     */
    private val controllers = ArrayList<ActivityController<MainActivity>>()

    /** As on MainActivity after the splash: the backend stand-in up and the DJX SDK started. */
    @Before
    fun setUp() {
        TestSupport.prepareHost()
        DJXSdk.init(RuntimeEnvironment.getApplication(), "", null)
        // The start callback ignores its result; the tests only need the SDK started before any
        // activity is built.
        DJXSdk.start { _, _ -> }
        // Runs whatever init and start posted to the main looper, so the SDK's setup has finished
        // before the first test step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Closes the controllers in the order they were built, each through pause, stop and destroy,
     * which undoes the setup() that started it.
     */
    @After
    fun tearDown() = controllers.forEach { it.pause().stop().destroy() }

    @Test
    fun pagerOpensOnOptimalWithSearchAndKeepsTheScreenOnExceptOnFollow() {
        val activity = startHome()
        val home = home(activity)
        // Without the server switch there are only two tabs, and the pager opens on the second,
        // 优选, which is OptimalSelectionFragment and keeps the screen on.
        assertEquals(listOf("在追", "优选"), tabTitles(home))
        assertTrue(page(home) is OptimalSelectionFragment)
        assertTrue(keepsScreenOn(activity))

        home.binding.homeActionSearch.performClick()
        // nextStartedActivity consumes the intent, so later checks in this test only see
        // activities started after this one.
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Switching to 在追 shows FollowFragment, clears FLAG_KEEP_SCREEN_ON and swaps the search
        // action for the edit action.
        tap(home.requireView(), "在追")
        assertTrue(page(home) is FollowFragment)
        assertFalse(keepsScreenOn(activity))
        assertEquals(View.VISIBLE, home.binding.homeActionEdit.visibility)
        assertEquals(View.GONE, home.binding.homeActionSearch.visibility)
        tap(home.requireView(), "优选")
        assertTrue(keepsScreenOn(activity))

        // The server's switch adds the Recommend page between them.
        PreferenceStore.instance.editor.putBoolean("on_off_csj_anSellNav", true).commit()
        // commit() writes synchronously, so the flag is stored before a new MainActivity is built,
        // and the titles are read from that new activity rather than the one already open.
        assertEquals(listOf("在追", "推荐", "优选"), tabTitles(home(startHome())))
    }

    @Test
    fun followShowsCollectedDramasWithLoadMorePlaysThemAndEditsWithTheCountOnTheHeader() {
        val activity = startFollow()
        val home = home(activity)
        val follow = page(home) as FollowFragment
        val list = follow.binding.followListview
        // Scrolling to the last of the ten first-page rows asks for page two; with 11 collects and
        // 10 per page, page two brings exactly one more.
        list.scrollToPosition(follow.adapter.itemCount - 1)
        TestSupport.waitUntil { settle(); follow.adapter.data.size == 11 }
        // Index 10 holds the oldest collect, 101, because the list shows the newest first.
        assertEquals("归来的掌柜", follow.adapter.data[10].title)

        // The newest collect (an SDK drama) plays through DJX, the app's own one in PlayDetailActivity.
        row(list, 0).performClick()
        // The SDK player starts after an asynchronous step, so the test waits by peeking, which
        // leaves the intent in place to be read next.
        TestSupport.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val csj = shadowOf(activity).nextStartedActivity
        assertEquals(CSJPlayDetailActivity::class.java.name, csj.component!!.className)
        // The SDK player gets DRAMA_ID as a Long, 1005, while the app's own player gets the String
        // "101".
        assertEquals(1005L, csj.getLongExtra("DRAMA_ID", 0))
        row(list, 10).performClick()
        val own = shadowOf(activity).nextStartedActivity
        assertEquals(PlayDetailActivity::class.java.name, own.component!!.className)
        assertEquals("101", own.getStringExtra("DRAMA_ID"))

        // In edit mode each row shows its selection marker, and a tap selects the row instead of
        // playing it, so no activity is started.
        home.binding.homeActionEdit.performClick()
        settle()
        assertEquals(View.VISIBLE, follow.binding.followEditArea.visibility)
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.item_follow_selected).visibility)
        row(list, 0).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        // The header count follows the selection: one tap gives 1, and select all gives 11, every
        // loaded row from both pages; the same button then reads 取消全选 and clears the count to 0.
        assertEquals("以选择 1 视频", home.binding.homeFollowEditCount.text.toString())
        follow.binding.followEditSelect.performClick()
        assertEquals("以选择 11 视频", home.binding.homeFollowEditCount.text.toString())
        assertEquals("取消全选", follow.binding.followEditSelect.text.toString())
        follow.binding.followEditSelect.performClick()
        assertEquals("以选择 0 视频", home.binding.homeFollowEditCount.text.toString())
        settle()
        row(list, 0).performClick()
        row(list, 1).performClick()
        // Deleting the two newest rows leaves 9 of the 11, removes both titles, and resets the
        // header count to 0.
        follow.binding.followEditDelete.performClick()
        settle()
        assertEquals(9, follow.adapter.data.size)
        assertFalse(follow.adapter.data.any { it.title == "春日食堂" || it.title == "晚风来信" })
        assertEquals("以选择 0 视频", home.binding.homeFollowEditCount.text.toString())
    }

    @Test
    fun followReloadsFromPageOneWhenTheHomeTabComesBack() {
        val activity = startFollow()
        val home = home(activity)
        val follow = page(home) as FollowFragment
        follow.binding.followListview.scrollToPosition(follow.adapter.itemCount - 1)
        TestSupport.waitUntil { settle(); follow.adapter.data.size == 11 }
        // The list is back at the top before the user leaves, so a reload shows up as page falling
        // to 1 and the rows dropping from 11 to 10.
        follow.binding.followListview.scrollToPosition(0)

        // Leaving for another bottom tab and coming back to 首页 is what has to trigger the reload.
        tap(activity.window.decorView, "选剧")
        tap(activity.window.decorView, "首页")
        TestSupport.waitUntil { settle(); follow.page == 1 && follow.adapter.data.size == 10 }
    }

    @Test
    fun guestsSeeAndDeleteTheFollowsKeptOnTheDevice() {
        // There is no signIn here, so the Follow page reads the FollowDrama table on the device,
        // filled with two rows directly through the DAO.
        val dao = AppDatabase.getInstance().getFollowDramaDao()
        runBlocking {
            dao.insert(FollowDrama("101", "归来的掌柜", "", 12, "", "", 12, 12, 3, 0))
            dao.insert(FollowDrama("1005", "春日食堂", "", 12, "", "", 6, 12, 1, 1))
        }
        try {
            val home = home(startHome())
            tap(home.requireView(), "在追")
            val follow = page(home) as FollowFragment
            TestSupport.waitUntil { follow.adapter.data.size == 2 }
            val list = follow.binding.followListview
            settle()
            // Row 0 is the later insert, 1005, the only row with 6 in that field, so this list
            // also shows the newest first.
            assertEquals("6 集更新中", row(list, 0).findViewById<TextView>(R.id.item_follow_count).text.toString())
            assertEquals("观看至 第 3 集", row(list, 1).findViewById<TextView>(R.id.item_follow_play_record).text.toString())

            home.binding.homeActionEdit.performClick()
            settle()
            row(list, 0).performClick()
            follow.binding.followEditDelete.performClick()
            // The delete on the device is checked through the DAO until only 101's title remains.
            TestSupport.waitUntil { runBlocking { dao.getAll() }.map { it.title } == listOf("归来的掌柜") }
        } finally {
            // The finally clears every row, even when an assertion failed, so that later tests
            // start from an empty table.
            runBlocking { dao.delete(dao.getAll()) }
        }
    }

    @Test
    fun recommendShowsTheDrawFeedWithServerCountsAndItsButtonsWork() {
        TestSupport.signIn()
        // Signed in and with the switch on, the pager opens on 推荐, which is RecommendFragment.
        PreferenceStore.instance.editor.putBoolean("on_off_csj_anSellNav", true).commit()
        val activity = startHome()
        val home = home(activity)
        val recommend = page(home) as RecommendFragment
        TestSupport.waitUntil { settle(); recommend.stateHolder != null }
        // The expected counts are read from the repository for drama 1001, episode 1, instead of
        // being fixed in the test, while the page's stateHolder names drama 201.
        val stats = runBlocking { DataRepository.instance.getEpisodeInfo("1001", 1) } as Result.Success<DisplaceData>
        assertEquals("201", recommend.stateHolder!!.dramaId)
        assertEquals(formatCount(stats.value.likeNum!!), recommend.likeCountView!!.text.toString())
        assertEquals(formatCount(stats.value.collectNum!!), recommend.starCountView!!.text.toString())

        recommend.likeIcon!!.performClick()
        // A like must add exactly one to the shown count, matching formatCount(likeNum + 1).
        TestSupport.waitUntil { recommend.likeCountView!!.text.toString() == formatCount(stats.value.likeNum!! + 1) }
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast())
        recommend.starIcon!!.performClick()
        TestSupport.waitUntil { recommend.starCountView!!.text.toString() == formatCount(stats.value.collectNum!! + 1) }
        assertEquals(View.VISIBLE, recommend.binding.recommendCollectionTips.visibility)
        // The server is read again to confirm that the like and the collect both went through, not
        // only the labels.
        val after = runBlocking { DataRepository.instance.getEpisodeInfo("1001", 1) } as Result.Success<DisplaceData>
        assertEquals(true, after.value.likeState)
        assertEquals(true, after.value.collectState)

        // A player's unlike of this episode comes back through CSJStateEvent.
        EventBus.getDefault().post(CSJStateEvent(1, 0, false, "1001"))
        // No settle is needed here: the count is back to its original value as soon as post
        // returns.
        assertEquals(formatCount(stats.value.likeNum!!), recommend.likeCountView!!.text.toString())

        recommend.titleView!!.performClick()
        assertEquals(DramaDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        recommend.toDetailView!!.performClick()
        TestSupport.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The title opens DramaDetailActivity at once, while the to-detail button reaches
        // CSJPlayDetailActivity only after an asynchronous step, which is why only that start is
        // waited for.
        assertEquals(CSJPlayDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        recommend.shareView!!.performClick()
        settle()
        val share = recommend.childFragmentManager.findFragmentByTag("DIALOG_BOTTOM_SHARE") as BottomShareDialog
        share.binding.dialogBottomShareCopy.performClick()
        // Copy in the share dialog puts a link ending with this drama's id, 201, on the clipboard
        // and shows the copy tip.
        assertTrue(clipboardText().endsWith("dramaId=201"))
        assertEquals(View.VISIBLE, recommend.binding.copyTips.visibility)

        // The episode plays to its end (the SDK's 20 s); the seconds watched go to the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        TestSupport.waitUntil { TestSupport.server.records("playback").contains("\"episodeId\":\"${stats.value.episodeId}\"") }
        // A 20-second watch gives a playDuration string that starts with 2, which is all this
        // contains check requires.
        assertTrue(TestSupport.server.records("playback").contains("\"playDuration\":\"2"))
    }

    @Test
    fun optimalPlaysTheServerFeedInTheAppsPlayerAndItsButtonsWork() {
        TestSupport.signIn()
        val activity = startHome()
        val optimal = page(home(activity)) as OptimalSelectionFragment
        // Each round settles before it checks, so the list can lay out and the first item's player
        // can start.
        TestSupport.waitUntil { settle(); optimal.player?.isPlaying() == true }
        // first is the adapter's own item, so its likeState, collectState and likeNum change in
        // place as the buttons act.
        val first = optimal.adapter.data[0]
        assertEquals(0, optimal.currentPosition)
        val item = optimal.binding.recommendListview.layoutManager!!.findViewByPosition(0)!!

        item.findViewById<View>(R.id.item_recommend_like).performClick()
        TestSupport.waitUntil { first.likeState }
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast())
        // likeNum is read after the like, so the shown count must equal the value already raised
        // in the item.
        assertEquals(formatCount(first.likeNum), item.findViewById<TextView>(R.id.item_recommend_thumb_count).text.toString())
        item.findViewById<View>(R.id.item_recommend_collect).performClick()
        TestSupport.waitUntil { first.collectState }
        assertEquals(View.VISIBLE, optimal.binding.recommendCollectionTips.visibility)

        // The fullscreen player's unlike and its progress come back through StateEvent and UpdateProgress.
        EventBus.getDefault().post(StateEvent(false, first.index, 0))
        // StateEvent is addressed by the item's index; after the unlike, the item's state and the
        // shown count agree again.
        assertFalse(first.likeState)
        assertEquals(formatCount(first.likeNum), item.findViewById<TextView>(R.id.item_recommend_thumb_count).text.toString())
        EventBus.getDefault().post(UpdateProgress(5000L, first.index))
        settle()
        // UpdateProgress carries 5000 ms for this item, and the player seeks there, so its
        // position is at least 5000 once settled.
        assertTrue(optimal.player!!.currentPosition >= 5000L)

        item.findViewById<View>(R.id.item_recommend_to_detail).performClick()
        assertEquals(PlayDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        item.findViewById<View>(R.id.item_recommend_title).performClick()
        assertEquals(DramaDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        item.findViewById<View>(R.id.item_recommend_fullscreen).performClick()
        val fullscreen = shadowOf(activity).nextStartedActivity
        assertEquals(PlayFullscreenActivity::class.java.name, fullscreen.component!!.className)
        item.findViewById<View>(R.id.item_recommend_share).performClick()
        settle()
        (optimal.childFragmentManager.findFragmentByTag("DIALOG_BOTTOM_SHARE") as BottomShareDialog)
            .binding.dialogBottomShareCopy.performClick()
        assertTrue(clipboardText().endsWith("dramaId=" + first.dramaId))
        assertEquals(View.VISIBLE, optimal.binding.recommendDetailCopyTips.visibility)

        // At its end the next item plays, and the play is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // Sixty seconds is past the first item's end, so the list moves to position 1 and plays
        // it, and the first episode's play must already be in the records.
        TestSupport.waitUntil { settle(); optimal.currentPosition == 1 && optimal.player?.isPlaying() == true }
        assertTrue(TestSupport.server.records("playback").contains("\"episodeId\":\"${first.episodeId}\""))

        // Load-more brings the rest of the feed.
        optimal.binding.recommendListview.scrollToPosition(optimal.adapter.itemCount - 1)
        // Load-more brings the feed to 13 items, three more than the 10 of page one.
        TestSupport.waitUntil { settle(); optimal.adapter.data.size == 13 }
    }

    @Test
    fun optimalFailedFirstLoadShowsTheRetryPageAndRetriesPageOne() {
        // Only the next request for the home episode list fails, so the retry that follows
        // succeeds.
        TestSupport.server.failNext("front/web/videoEpisode/findHomeVideoEpisodeListPage")
        val optimal = page(home(startHome())) as OptimalSelectionFragment
        // The retry view is looked up afresh each time, because it only appears once the failure
        // is shown.
        val retry = { optimal.requireView().findViewById<View>(R.id.page_state_error_click) }
        TestSupport.waitUntil { settle(); retry()?.isShown == true }
        assertEquals(1, optimal.page)
        retry()!!.performClick()
        TestSupport.waitUntil { settle(); optimal.adapter.data.size == 10 }
        assertTrue(optimal.binding.recommendListview.isShown)
        // A failed load does not advance page: it is 1 before the retry and still 1 after page
        // one's 10 items arrive.
        assertEquals(1, optimal.page)
    }

    // ---- helpers ----

    private fun startHome(): MainActivity {
        // setup() takes the activity through create, start and resume; the controller is kept for
        // tearDown.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controllers.add(controller)
        val activity = controller.get()
        // Taps the 首页 bottom tab and settles, so that HomeFragment is shown before any lookup.
        tap(activity.window.decorView, "首页")
        settle()
        return activity
    }

    /** The signed-in user's Home tab switched to Follow, once the first page of the collected dramas is in. */
    private fun startFollow(): MainActivity {
        TestSupport.signIn()
        collectAllDramas()
        val activity = startHome()
        tap(home(activity).requireView(), "在追")
        // Signing in first makes collectAllDramas write to the account; the wait ends when page
        // one's 10 of the 11 collects are shown.
        TestSupport.waitUntil { (page(home(activity)) as FollowFragment).adapter.data.size == 10 }
        return activity
    }

    /**
     * single() fails the test if MainActivity holds no HomeFragment or more than one.
     */
    private fun home(activity: MainActivity) = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    /**
     * Relies on each page being added to the child fragment manager under "f" plus its position;
     * the !! fails if the current page is not there yet.
     */
    private fun page(home: HomeFragment): Fragment =
        home.childFragmentManager.findFragmentByTag("f" + home.binding.homeViewpager.currentItem)!!

    /**
     * Keeps only the known page titles, in layout order, and drops any other text inside the tab
     * view.
     */
    private fun tabTitles(home: HomeFragment) =
        texts(home.binding.homeTab).filter { it in listOf("在追", "推荐", "优选") }

    /**
     * Collects text depth first, in child order, so titles come out in the order they are laid
     * out.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the shown view with that text (or the nearest clickable view around it). */
    private fun tap(root: View, text: String) {
        var view: View? = find(root, text) ?: throw AssertionError("no view shows $text")
        // Climbs from the matched text to the first ancestor with a click listener; if there is
        // none, view ends null and the !! fails the test.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    private fun find(view: View, text: String): View? = when {
        // Hidden subtrees are skipped entirely, so text inside a GONE or INVISIBLE parent never
        // matches, and the first match in depth-first order wins.
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun row(list: RecyclerView, position: Int): View {
        // A row that is off screen has no view until the list scrolls to it and settles; a
        // position past the data still fails at the final !!.
        if (list.layoutManager!!.findViewByPosition(position) == null) {
            list.scrollToPosition(position)
            settle()
        }
        return list.layoutManager!!.findViewByPosition(position)!!
    }

    /**
     * Runs main-looper work due within 100 ms; the longer waits for the players' 20 s and 60 s
     * ends are advanced separately in the tests.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Infix and binds tighter than !=, so this tests the single FLAG_KEEP_SCREEN_ON bit.
     */
    private fun keepsScreenOn(activity: MainActivity) =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    private fun clipboardText(): String {
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Reads the first item of the primary clip; it throws if nothing has been copied.
        return clipboard.primaryClip!!.getItemAt(0).text.toString()
    }

    /** The signed-in user collects every drama of the catalogue, oldest first (the list shows the newest first). */
    private fun collectAllDramas() = runBlocking {
        // Eleven dramas is one more than a page, so the Follow list needs load-more to show them
        // all; each collect must succeed.
        for (id in listOf("101", "102", "103", "104", "105", "106", "201", "202", "203", "204", "205")) {
            assertTrue(DataRepository.instance.collect(id, 1) is Result.Success)
        }
    }
}
