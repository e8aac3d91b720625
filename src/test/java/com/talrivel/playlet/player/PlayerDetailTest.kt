/*
 * Robolectric tests for the episode pager opened by PlayerTests.openPager: which episode plays,
 * when a locked episode asks for purchase, what happens when an episode ends, and how a saved
 * position resumes. playPage waits for a page to play, and passUntil waits for the pager to reach
 * a state. Media file names join the drama id and a three-digit episode number, so 101001 is
 * episode 1 of drama 101.
 */
package com.talrivel.playlet.player

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.WuLongJuChang.playlet.R
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.player.PlayerTests.buy
import com.talrivel.playlet.player.PlayerTests.openPager
import com.talrivel.playlet.player.PlayerTests.pageView
import com.talrivel.playlet.player.PlayerTests.passUntil
import com.talrivel.playlet.player.PlayerTests.playPage
import com.talrivel.playlet.player.PlayerTests.url
import com.talrivel.playlet.playdetail.dialog.RecommendDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1: the pager of a drama's episodes. */
@RunWith(RobolectricTestRunner::class)
class PlayerDetailTest {

    @Before
    fun setUp() = TestSupport.prepareHost()

    @After
    fun tearDown() = PlayerTests.closeAll()

    @Test
    fun pageInViewPlaysItsEpisode() {
        val page = openPager()
        playPage(page)
        assertEquals(0, page.currentIndex)
        assertTrue(url(page), url(page).endsWith("media/101001.mp4"))
    }

    @Test
    fun lockedEpisodeOpensTheBuyDialog() {
        val page = openPager(index = 4)
        passUntil { page.supportFragmentManager.findFragmentByTag("BUY_EPISODE_DIALOG") != null }
        assertEquals(4, page.currentIndex)
        // A locked episode loads no media, so its url stays empty while the buy dialog shows.
        assertEquals("", url(page))
    }

    @Test
    fun endOfAnEpisodePlaysTheNextAndTheLastOffersSimilarDramas() {
        TestSupport.signIn()
        // Drama 106 is bought first, so its later episodes play instead of asking for purchase.
        buy("""{"video_drama":[{"dramaId":"106"}]}""")
        val page = openPager("106", 6, index = 4)
        playPage(page)
        // Seeking to 59.5 s leaves half a second of the episode; the pager then moves on to index
        // 5, which is episode 6.
        page.player!!.seekTo(59_500)
        playPage(page, 5)
        assertTrue(url(page), url(page).endsWith("media/106006.mp4"))
        page.player!!.seekTo(59_500)
        // Ending the last episode opens the recommendation dialog instead of another episode, and
        // its list fills once similar dramas load.
        passUntil { page.supportFragmentManager.findFragmentByTag("DIALOG_RECOMMEND") != null }
        val dialog = page.supportFragmentManager.findFragmentByTag("DIALOG_RECOMMEND") as RecommendDialog
        TestSupport.waitUntil { (dialog.view?.findViewById<RecyclerView>(R.id.dialog_recommend_listview)?.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun savedPositionResumesWithTheRecordPrompt() {
        val page = openPager(playPosition = 42_000)
        passUntil { page.binding.playDetailListview.layoutManager?.findViewByPosition(0) != null }
        val prompt = pageView(page, 0).findViewById<View>(R.id.item_play_detail_record_view)
        assertEquals(View.VISIBLE, prompt.visibility)
        // The saved 42_000 ms is shown as 00:42.
        assertEquals("已为您定位到上次播放位置 00:42", prompt.findViewById<TextView>(R.id.record_play_position).text.toString())
        playPage(page)
        assertTrue(page.player!!.currentPosition >= 42_000)
        // "从头播放" starts the episode over.
        prompt.findViewById<View>(R.id.record_play_beginning).performClick()
        PlayerTests.idle()
        assertTrue(page.player!!.currentPosition < 42_000)
    }
}
