/*
 * Robolectric tests for what a single pager page offers: liking and collecting with their counts
 * and tips, login for guests, sharing, opening the drama detail, clean-screen mode, the speed
 * popup, and the episode picker with buying and collecting. Pages come from PlayerTests.openPager.
 * shownPage waits only until the page has a url, while playPage waits for playback. The local
 * click helper taps a view on the current page and drains the main looper, and server effects are
 * awaited on the test server's counts through TestSupport.waitUntil.
 */
package com.talrivel.playlet.player

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.WuLongJuChang.playlet.R
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.dramadetail.DramaDetailActivity
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.pay.dialog.PayEpisodeDialog
import com.talrivel.playlet.player.PlayerTests.find
import com.talrivel.playlet.player.PlayerTests.item
import com.talrivel.playlet.player.PlayerTests.openPager
import com.talrivel.playlet.player.PlayerTests.pageView
import com.talrivel.playlet.player.PlayerTests.passUntil
import com.talrivel.playlet.player.PlayerTests.playPage
import com.talrivel.playlet.player.PlayerTests.url
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.playdetail.dialog.BottomShareDialog
import com.talrivel.playlet.playdetail.dialog.EpisodeDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 2: what each page offers. */
@RunWith(RobolectricTestRunner::class)
class PlayerPageTest {

    @Before
    fun setUp() = TestSupport.prepareHost()

    @After
    fun tearDown() = PlayerTests.closeAll()

    /**
     * Waits only until a media url is set, which is enough for tests that use the overlay but not
     * the player.
     */
    private fun shownPage(): PlayDetailActivity = openPager().also { page -> passUntil { url(page).isNotEmpty() } }

    private fun click(page: PlayDetailActivity, id: Int) {
        pageView(page).findViewById<View>(id).performClick()
        // Draining the looper runs work the click posts, such as showing a dialog, before the test
        // looks for its result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun likeAndUnlike() {
        TestSupport.signIn()
        val page = openPager()
        playPage(page)
        val count = pageView(page).findViewById<TextView>(R.id.item_play_detail_like_count)
        // likeNum is read before the click so the expected text can be built with formatCount.
        val likes = page.adapter.data[0].likeNum
        click(page, R.id.item_play_detail_like)
        // The server count for this episode must reach 1 and the adapter item's state must flip
        // before the count text is checked.
        TestSupport.waitUntil { TestSupport.server.count("like:101001") == 1 && page.adapter.data[0].likeState }
        assertEquals(CommonUtils.formatCount(likes + 1), count.text.toString())
        click(page, R.id.item_play_detail_like)
        // A second click undoes the like: the server count drops back to 0 and the text returns to
        // the original number.
        TestSupport.waitUntil { TestSupport.server.count("like:101001") == 0 && !page.adapter.data[0].likeState }
        assertEquals(CommonUtils.formatCount(likes), count.text.toString())
    }

    @Test
    fun collectShowsTipsAndUncollects() {
        TestSupport.signIn()
        val page = openPager()
        playPage(page)
        val tips = page.binding.playDetailCollectionTips
        click(page, R.id.item_play_detail_collection)
        // Collecting an episode is counted under a key with 2 and the episode id; the tips view
        // then shows a success message, and uncollecting shows a cancel message.
        TestSupport.waitUntil { TestSupport.server.count("collect:2:101001") == 1 && page.adapter.data[0].collectState }
        assertNotNull(find(tips, "收藏成功"))
        click(page, R.id.item_play_detail_collection)
        TestSupport.waitUntil { TestSupport.server.count("collect:2:101001") == 0 && !page.adapter.data[0].collectState }
        assertNotNull(find(tips, "取消收藏"))
    }

    @Test
    fun guestIsSentToLoginToLike() {
        val page = shownPage()
        click(page, R.id.item_play_detail_like)
        // Without sign-in, the like tap only starts the login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun shareDialogCopiesTheLink() {
        val page = shownPage()
        click(page, R.id.item_play_detail_share)
        val dialog = page.supportFragmentManager.findFragmentByTag("DIALOG_BOTTOM_SHARE") as BottomShareDialog
        dialog.requireView().findViewById<View>(R.id.dialog_bottom_share_copy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = page.getSystemService(ClipboardManager::class.java)
        // The copied link ends in drama id 101, the copy tips show, and the dialog dismisses
        // itself.
        assertEquals("https://share.example/pages/share/Index?dramaId=101", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(View.VISIBLE, page.binding.playDetailCopyTips.visibility)
        assertNull(page.supportFragmentManager.findFragmentByTag("DIALOG_BOTTOM_SHARE"))
    }

    @Test
    fun titleOpensTheDramaDetail() {
        val page = shownPage()
        click(page, R.id.item_play_detail_title)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(DramaDetailActivity::class.java.name, intent.component!!.className)
        // In this pager the drama id extra is the String "101".
        assertEquals("101", intent.getStringExtra("DRAMA_ID"))
    }

    @Test
    fun cleanScreenHidesTheOverlayUntilExited() {
        val page = shownPage()
        val view = pageView(page)
        // Clean mode hides the title and the action area and shows only the exit control; exiting
        // brings both back.
        click(page, R.id.item_play_detail_clean)
        assertEquals(View.GONE, view.findViewById<View>(R.id.item_play_detail_title_layout).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.item_play_detail_action_area).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.item_play_detail_exit_clean).visibility)
        click(page, R.id.item_play_detail_exit_clean)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.item_play_detail_title_layout).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.item_play_detail_action_area).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.item_play_detail_exit_clean).visibility)
    }

    @Test
    fun speedPopupSetsThePlaybackSpeed() {
        val page = openPager()
        playPage(page)
        page.binding.playDetailSpeed.performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // The third speed entry is 1.5x; picking it sets the page speed and closes the popup.
        item(popup.contentView.findViewById<RecyclerView>(R.id.speed_popup_window_listview), 2).performClick()
        assertFalse(popup.isShowing)
        assertEquals(1.5f, page.speed)
    }

    private fun openEpisodeDialog(page: PlayDetailActivity): EpisodeDialog {
        click(page, R.id.item_play_detail_episode_set)
        val dialog = page.supportFragmentManager.findFragmentByTag("DIALOG_EPISODE") as EpisodeDialog
        // Drama 101 has 12 episodes; the picker is ready once all of them are loaded.
        TestSupport.waitUntil { dialog.episodeAdapter.data.size == 12 }
        return dialog
    }

    @Test
    fun episodePickerPlaysTheTappedEpisode() {
        val page = openPager()
        playPage(page)
        val dialog = openEpisodeDialog(page)
        assertEquals(page.window.decorView.width, dialog.requireDialog().window!!.decorView.width) // full width
        // Twelve episodes fit in a single range, 1-12.
        assertEquals(listOf("1-12"), dialog.divideAdapter.data.map { it.text })
        // Item 2 is episode 3, file 101003, and choosing it closes the picker.
        item(dialog.requireView().findViewById<RecyclerView>(R.id.dialog_episode_listview), 2).performClick()
        playPage(page, 2)
        assertTrue(url(page), url(page).endsWith("media/101003.mp4"))
        assertNull(page.supportFragmentManager.findFragmentByTag("DIALOG_EPISODE"))
    }

    @Test
    fun episodePickerBuysAndCollectsTheDrama() {
        val page = shownPage()
        val dialog = openEpisodeDialog(page)
        val buy = dialog.requireView().findViewById<View>(R.id.dialog_episode_buy)
        buy.performClick()
        // A guest's buy tap goes to login; after sign-in the same tap opens the pay dialog among
        // the picker's child fragments.
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        TestSupport.signIn()
        buy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pay = dialog.childFragmentManager.findFragmentByTag("PAY_EPISODE_DIALOG") as PayEpisodeDialog
        // The pay dialog is 9/10 of the window width with integer division, so a 1000-px window
        // gives 900.
        assertEquals(page.window.decorView.width * 9 / 10, pay.requireDialog().window!!.decorView.width) // 90%
        dialog.requireView().findViewById<View>(R.id.dialog_episode_collect_click).performClick()
        // Collecting the whole drama is counted under collect:1:101, and once the count is in, the
        // button text changes to the collected label.
        TestSupport.waitUntil { TestSupport.server.count("collect:1:101") == 1 }
        TestSupport.waitUntil { dialog.requireView().findViewById<TextView>(R.id.tv_collect).text.toString() == "已收藏" }
    }
}
