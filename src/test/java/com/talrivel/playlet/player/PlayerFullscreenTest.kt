/*
 * Robolectric tests for the fullscreen player that the pager's fullscreen button opens.
 * openFullscreen plays the pager's first episode, optionally seeks, opens the fullscreen activity
 * and waits until it plays with its episode list loaded. It also keeps the pager in page, so tests
 * can check that likes, collections and the playback position travel back to it. The tests press
 * the video controller's buttons and check the player's url and position, the controller's panels,
 * the test server's counts and records, and the share dialog.
 */
package com.talrivel.playlet.player

import android.view.View
import com.WuLongJuChang.playlet.R
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.player.PlayerTests.find
import com.talrivel.playlet.player.PlayerTests.follow
import com.talrivel.playlet.player.PlayerTests.item
import com.talrivel.playlet.player.PlayerTests.openPager
import com.talrivel.playlet.player.PlayerTests.pageView
import com.talrivel.playlet.player.PlayerTests.passUntil
import com.talrivel.playlet.player.PlayerTests.playPage
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.playdetail.PlayFullscreenActivity
import com.talrivel.playlet.playdetail.dialog.BottomShareDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 3: the fullscreen player, opened from the pager. */
@RunWith(RobolectricTestRunner::class)
class PlayerFullscreenTest {

    @Before
    fun setUp() = TestSupport.prepareHost()

    @After
    fun tearDown() = PlayerTests.closeAll()

    /**
     * Only openFullscreen sets this, so any test that reads it must call that first.
     */
    private lateinit var page: PlayDetailActivity

    /** The pager plays its first episode from at, then its fullscreen button opens the fullscreen player, which plays. */
    private fun openFullscreen(at: Long = 0): PlayFullscreenActivity {
        page = openPager()
        playPage(page)
        // The pager's position at this moment is the one the fullscreen player must carry on from.
        if (at > 0) page.player!!.seekTo(at)
        PlayerTests.idle()
        pageView(page).findViewById<View>(R.id.item_play_detail_fullscreen).performClick()
        // The pager's lifecycle is moved to paused by hand before the fullscreen activity is
        // created from the intent the pager started.
        PlayerTests.pager.pause()
        val full = follow(page, PlayFullscreenActivity::class.java).get()
        // The episode list must be loaded as well, because the next-episode and episode-grid
        // checks depend on it.
        passUntil { full.player.isPlaying() && !full.episodeList.isNullOrEmpty() }
        PlayerTests.idle()
        return full
    }

    /**
     * Clicks a control inside the video controller, found by view id.
     */
    private fun click(full: PlayFullscreenActivity, id: Int) = full.binding.videoController.findViewById<View>(id).performClick()

    @Test
    fun playsOnFromTheSamePosition() {
        val full = openFullscreen(at = 30_000)
        assertTrue(full.player.currentPosition >= 30_000)
        assertTrue(full.player.url, full.player.url.endsWith("media/101001.mp4"))
    }

    @Test
    fun nextEpisodeAndTheEpisodeAndSpeedGrids() {
        val full = openFullscreen()
        val view = full.binding.videoController
        click(full, R.id.fullscreen_player_next)
        passUntil { full.player.url.endsWith("media/101002.mp4") && full.player.isPlaying() }
        // Next moves from position 0 to 1, which is episode 2.
        assertEquals(1, full.position)

        click(full, R.id.fullscreen_player_episode)
        assertEquals(View.VISIBLE, view.episodeView.visibility)
        // Grid item 2 is episode 3; choosing it plays that episode and closes the grid.
        item(view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.fullscreen_player_episode_listview), 2).performClick()
        passUntil { full.player.url.endsWith("media/101003.mp4") && full.player.isPlaying() }
        assertEquals(View.GONE, view.episodeView.visibility)

        click(full, R.id.fullscreen_player_speed)
        assertEquals(View.VISIBLE, view.speedView.visibility)
        item(view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.fullscreen_player_speed_listview), 2).performClick()
        assertEquals(View.GONE, view.speedView.visibility)
        // Speed item 2 becomes the selected entry, and the grid closes.
        assertTrue(view.speedAdapter.data[2].selected)
    }

    @Test
    fun replayAndRetry() {
        val full = openFullscreen()
        full.player.seekTo(40_000)
        PlayerTests.idle()
        click(full, R.id.fullscreen_player_replay)
        PlayerTests.idle()
        assertTrue(full.player.currentPosition < 40_000)

        // A media-player error is raised through the shadow; the controller shows its error view,
        // and retry restarts playback and hides it again.
        shadowOf(full.player.mediaPlayer).invokeErrorListener(1, 0)
        val error = full.binding.videoController.errorView
        assertEquals(View.VISIBLE, error.visibility)
        click(full, R.id.fullscreen_player_error_retry)
        passUntil { full.player.isPlaying() }
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun likeAndCollectReachThePager() {
        TestSupport.signIn()
        val full = openFullscreen()
        val likes = full.likeCount
        click(full, R.id.fullscreen_player_like)
        // The like is counted on the server and also lands in the pager's first item, so both
        // screens agree.
        TestSupport.waitUntil { TestSupport.server.count("like:101001") == 1 && page.adapter.data[0].likeState }
        // formatCount gives the same text the controller shows for likes + 1.
        assertEquals(CommonUtils.formatCount(likes + 1), full.binding.videoController.likeCountView.text.toString())
        click(full, R.id.fullscreen_player_collect)
        TestSupport.waitUntil { TestSupport.server.count("collect:2:101001") == 1 && page.adapter.data[0].collectState }
        assertNotNull(find(full.binding.fullscreenPlayCollectTips, "收藏成功"))

        // Share: the drama's link, with its name as the title and its info as the description.
        click(full, R.id.fullscreen_player_share)
        PlayerTests.idle()
        val share = full.supportFragmentManager.findFragmentByTag("DIALOG_SHARE") as BottomShareDialog
        assertEquals("https://share.example/pages/share/Index?dramaId=101", share.shareUrl)
        // The share title and description are the drama name and info that the fullscreen player
        // holds.
        assertEquals(full.dramaName to full.dramaInfo, share.shareTitle to share.shareDescription)
    }

    @Test
    fun pausingShowsTheLandscapeAd() {
        val full = openFullscreen()
        // Ads start after the player is open; pausing then shows a full-screen video ad, and the
        // server's ad records carry play_transverse.
        PlayerTests.startAds()
        click(full, R.id.fullscreen_player_play)
        TestSupport.waitUntil { find(full.window.decorView, "全屏视频广告") != null }
        TestSupport.waitUntil { TestSupport.server.records("ad").contains("play_transverse") }
        assertFalse(full.player.isPlaying())
    }

    @Test
    fun backReturnsThePositionToThePager() {
        val full = openFullscreen()
        full.player.seekTo(25_000)
        PlayerTests.idle()
        // Back finishes the fullscreen player and hands its position to the pager's
        // playerPosition.
        full.onBackPressedDispatcher.onBackPressed()
        assertTrue(full.isFinishing)
        assertTrue(page.playerPosition >= 25_000)
        // Resuming the pager must continue from that position, at least 25 s in.
        PlayerTests.pager.resume()
        passUntil { page.player!!.isPlaying() }
        PlayerTests.idle()
        assertTrue(page.player!!.currentPosition >= 25_000)
    }
}
