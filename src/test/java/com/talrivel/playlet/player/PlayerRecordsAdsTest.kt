/*
 * Drives the drama pager under Robolectric to check two things: that playback writes play records,
 * counts and a completion log to the test server, and that ads and VIP offers appear around
 * playback. Each test starts from TestSupport.prepareHost and ends with PlayerTests.closeAll,
 * which destroys the screens the test opened and clears the ad SDK's started flag. Ads therefore
 * load only in tests that call startAds. Waits that depend on the player go through passUntil,
 * which idles the main clock in steps, because media playback only advances as that clock moves.
 */
package com.talrivel.playlet.player

import android.app.Activity
import android.view.View
import com.WuLongJuChang.playlet.R
import com.google.gson.JsonParser
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.my.VipCenterActivity
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.player.PlayerTests.buy
import com.talrivel.playlet.player.PlayerTests.find
import com.talrivel.playlet.player.PlayerTests.openPager
import com.talrivel.playlet.player.PlayerTests.passUntil
import com.talrivel.playlet.player.PlayerTests.playPage
import com.talrivel.playlet.player.PlayerTests.url
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 4: play records, counts and logs; the ads and the VIP offers around playback. */
@RunWith(RobolectricTestRunner::class)
class PlayerRecordsAdsTest {

    @Before
    fun setUp() = TestSupport.prepareHost()

    @After
    fun tearDown() = PlayerTests.closeAll()

    /**
     * Parses the server's play records for the mobile as a JSON array and takes its first entry,
     * or null when the array is empty; the test reads every field from that one record.
     */
    private fun record(mobile: String) = JsonParser.parseString(TestSupport.server.playRecords(mobile)).asJsonArray.firstOrNull()?.asJsonObject

    @Test
    fun playingSavesTheRecordTheCountAndTheCompletionLog() {
        val mobile = "13800000001"
        // Signs in with a fixed mobile so that record can look up this user's play records by it.
        TestSupport.signIn(mobile)
        val page = openPager()
        playPage(page)
        // Waits for exactly one count under the key for episode 101001; a second count would keep
        // this wait failing until its timeout.
        TestSupport.waitUntil { TestSupport.server.count("relay:101001") == 1 }
        // Steps the clock 500 ms at a time until the record's lastSpeedNum reaches 19; a missing
        // record or field reads as 0 and keeps the loop going.
        passUntil(stepMs = 500) { record(mobile)?.get("lastSpeedNum")?.asInt ?: 0 >= 19 }
        assertEquals("101001", record(mobile)!!.get("lastEpisodeId").asString)
        assertEquals(0, record(mobile)!!.get("finishState").asInt)
        // From here the waits expect the server's playback log to name the episode and finishState
        // to turn from 0 to 1.
        page.player!!.seekTo(59_500)
        passUntil { TestSupport.server.records("playback").contains("101001") }
        TestSupport.waitUntil { record(mobile)!!.get("finishState").asInt == 1 }
    }

    @Test
    fun bannerAdShowsUnderThePager() {
        PlayerTests.startAds()
        // A drama without episodes: nothing plays, so no "play" ad request cancels the banner's.
        val host = PlayerTests.keep(Robolectric.buildActivity(Activity::class.java).setup()).get()
        // Zero episodes and an unknown drama id; follow then builds the PlayDetailActivity that
        // start asked the host for.
        PlayDetailActivity.start(host, "999", "剧999", "简介", 0, "9.90", "", false, 0, 0L)
        val page = PlayerTests.follow(host, PlayDetailActivity::class.java).get()
        passUntil { page.binding.adContainer.childCount > 0 }
    }

    @Test
    fun fullScreenAdBeforeAnEpisodeThenTheVipOffer() {
        PlayerTests.startAds()
        val page = openPager()
        // The episode has its play url before the full-screen ad's "跳过" button is looked for.
        passUntil { url(page).isNotEmpty() }
        TestSupport.waitUntil { find(page.window.decorView, "跳过") != null }
        // The episode does not play under the ad.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertFalse(page.player!!.isPlaying())
        find(page.window.decorView, "跳过")!!.performClick()
        // Skipping the ad brings up the VIP offer dialog, while the episode starts playing
        // underneath it.
        TestSupport.waitUntil { page.supportFragmentManager.findFragmentByTag("BUY_VIP_DIALOG") != null }
        passUntil { page.player!!.isPlaying() }
        val offer = page.supportFragmentManager.findFragmentByTag("BUY_VIP_DIALOG")!!
        offer.requireView().findViewById<View>(R.id.dialog_vip_open).performClick()
        assertEquals(VipCenterActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun memberSeesVipTipsOnPaidEpisodes() {
        TestSupport.signIn()
        // Buys goods with a member item for the signed-in user, and the server marks the order
        // paid.
        buy("""{"member":[{"memberId":"1"}]}""")
        // The stored "mb_ac" flag is set and saved before the pager opens.
        PreferenceStore.getInstance().editor.putBoolean("mb_ac", true)
        PreferenceStore.getInstance().save()
        val page = openPager(index = 4)
        passUntil { page.supportFragmentManager.findFragmentByTag("DIALOG_VIP_TIPS") != null }
        // The fifth episode (index 4) is reported as bought.
        assertTrue(page.adapter.data[4].buyState)
    }
}
