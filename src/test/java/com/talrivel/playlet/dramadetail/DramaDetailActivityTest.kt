package com.talrivel.playlet.dramadetail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.DJXSdk
import com.talrivel.playlet.App
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.playdetail.dialog.BuyEpisodeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DramaDetailActivityTest {

    @Before
    fun setUp() {
        TestSupport.prepareHost()
        startSdks()
    }

    @After
    fun tearDown() = App.AppHolder.getApp().drmServer.stop()

    @Test
    fun showsDetailTagsEpisodesAndRecommendationsAndChangesThem() {
        val activity = open("101", playingPosition = 2)
        TestSupport.waitUntil { activity.recommendAdapter.data.isNotEmpty() && activity.episodeListAdapter.data.size == 12 }
        val binding = activity.binding
        assertEquals("归来的掌柜", binding.dramaDetailName.text.toString())
        assertEquals(View.VISIBLE, binding.p.visibility)
        assertEquals("第3集", binding.j.text.toString())
        assertEquals(listOf("都市", "逆袭"), activity.tagAdapter.data.map { it.tagName })
        assertEquals("都市", binding.k.text.toString())
        assertEquals(listOf("1-12"), activity.episodeGroupAdapter.data.map { it.text })
        assertEquals(View.VISIBLE, binding.dramaDetailEpisodeArea.visibility)
        assertEquals(View.VISIBLE, binding.dramaDetailRecommendArea.visibility)

        val firstPage = activity.recommendAdapter.data.map { it.dramaId }
        binding.dramaDetailRecommendChange.performClick()
        TestSupport.waitUntil { activity.recommendAdapter.data.map { it.dramaId } != firstPage }
        assertEquals(3, activity.recommendAdapter.data.size)
        assertTrue(activity.recommendAdapter.data.none { it.dramaId in firstPage })

        // A recommendation cell of the app's own content plays that drama.
        val index = activity.recommendAdapter.data.indexOfFirst { it.videoSource == 0 }
        val cell = activity.recommendAdapter.data[index]
        binding.dramaDetailRecommendList.clickItem(index)
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(PlayDetailActivity::class.java.name, play.component?.className)
        assertEquals(cell.dramaId, play.getStringExtra("DRAMA_ID"))
    }

    @Test
    fun sdkDramaEpisodesComeInSegmentsOfTwentyAndAChipScrollsTheList() {
        val activity = open("203", csj = true, freeSet = 5)
        TestSupport.waitUntil { activity.sdkEpisodeAdapter.data.size == 40 }
        assertEquals(listOf("1-20", "21-40"), activity.episodeGroupAdapter.data.map { it.text })
        assertEquals(listOf(false, true), activity.sdkEpisodeAdapter.data.let { listOf(it[4].isLocked, it[5].isLocked) })

        activity.binding.dramaDetailEpisodeDivideList.clickItem(1)
        idle()
        assertEquals(listOf(false, true), activity.episodeGroupAdapter.data.map { it.selected })
        val shown = (activity.binding.dramaDetailEpisodeList.layoutManager as LinearLayoutManager)
            .let { it.findFirstVisibleItemPosition()..it.findLastVisibleItemPosition() }
        assertTrue("episode 21 in view: $shown", 20 in shown && 0 !in shown)
    }

    @Test
    fun collectAndUncollectReachTheServer() {
        TestSupport.signIn()
        val activity = open("101")
        TestSupport.waitUntil { activity.dramaDetail != null }
        assertEquals("收藏此剧", activity.binding.dramaDetailCollectText.text.toString())

        activity.binding.dramaDetailCollect.performClick()
        TestSupport.waitUntil { activity.binding.dramaDetailCollectText.text.toString() == "已收藏" }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast())
        val again = open("101")
        TestSupport.waitUntil { again.dramaDetail != null }
        assertEquals("已收藏", again.binding.dramaDetailCollectText.text.toString())

        again.binding.dramaDetailCollect.performClick()
        TestSupport.waitUntil { again.binding.dramaDetailCollectText.text.toString() == "收藏此剧" }
        val third = open("101")
        TestSupport.waitUntil { third.dramaDetail != null }
        assertEquals("收藏此剧", third.binding.dramaDetailCollectText.text.toString())
    }

    @Test
    fun aFailedLoadOffersRetry() {
        TestSupport.server.failNext("front/web/videoDrama/findVideoDramaById")
        val activity = open("101")
        TestSupport.waitUntil { activity.findViewById<TextView>(R.id.page_state_error_text)?.isShown == true }
        assertEquals("加载失败～", activity.findViewById<TextView>(R.id.page_state_error_text).text.toString())

        activity.findViewById<View>(R.id.page_state_error_click).performClick()
        TestSupport.waitUntil { activity.binding.dramaDetailName.text.toString() == "归来的掌柜" }
        assertTrue(activity.binding.dramaDetailContent.isShown)
        assertTrue(activity.findViewById<View>(R.id.page_state_error_text)?.isShown != true)
    }

    @Test
    fun anOwnEpisodePlaysWhenFreeAndAsksToBuyWhenLocked() {
        val activity = open("101")
        TestSupport.waitUntil { activity.episodeListAdapter.data.size == 12 }
        activity.binding.dramaDetailEpisodeList.clickItem(0)
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(PlayDetailActivity::class.java.name, play.component?.className)
        assertEquals("101", play.getStringExtra("DRAMA_ID"))
        assertEquals(0, play.getIntExtra("POSITION", -1))

        activity.binding.dramaDetailEpisodeList.clickItem(4)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        TestSupport.signIn()
        activity.binding.dramaDetailEpisodeList.clickItem(4)
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<BuyEpisodeDialog>().single()
        assertEquals(5, dialog.episodeNumber)
        assertTrue(dialog.binding.dialogBuyPosition.text.toString().contains("第5集"))
    }

    @Test
    fun anSdkEpisodeOpensTheSdkPlayerAtThatEpisode() {
        val activity = open("201", csj = true, freeSet = 5)
        TestSupport.waitUntil { activity.sdkEpisodeAdapter.data.size == 20 }
        activity.binding.dramaDetailEpisodeList.clickItem(2)
        lateinit var started: Intent
        TestSupport.waitUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(CSJPlayDetailActivity::class.java.name, started.component?.className)
        assertEquals(1001L, started.getLongExtra("DRAMA_ID", 0))
        assertEquals(3, started.getIntExtra("POSITION", 0))
        assertNotEquals(0, started.getIntExtra("FREESET", 0))
    }

    companion object {
        /** The ad and short-drama SDKs, started as the app starts them once the agreement is accepted. */
        fun startSdks() {
            (RuntimeEnvironment.getApplication() as App).initSdk { }
            idle()
            check(DJXSdk.isStartSuccess())
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        fun open(dramaId: String, playingPosition: Int = -1, csj: Boolean = false, freeSet: Int = 1): DramaDetailActivity {
            val intent = Intent(RuntimeEnvironment.getApplication(), DramaDetailActivity::class.java)
                .putExtra("DRAMA_ID", dramaId)
                .putExtra("PLAYING_POSITION", playingPosition)
                .putExtra("IS_CSJ", csj)
                .putExtra("FREE_SET", freeSet)
            return Robolectric.buildActivity(DramaDetailActivity::class.java, intent).setup().get()
        }

        /** Brings the item into view and taps it, as a user does. */
        fun RecyclerView.clickItem(position: Int) {
            scrollToPosition(position)
            idle()
            findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
    }
}
