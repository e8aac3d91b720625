/*
 * Checks MyFollowActivity's two lists, follows and likes, against data the test puts on the server
 * through MyData after signing in. Eleven follows fill a page of ten plus one more, reached by
 * laying out the list; likes are added before and between loads, so a pull to refresh must bring
 * the new one to the top. Taps on each list check which player starts: the SDK's
 * CSJPlayDetailActivity with a Long drama id after an asynchronous step, or the app's
 * PlayDetailActivity with a String id, both with a POSITION extra.
 */
package com.talrivel.playlet.my

import android.content.Intent
import com.bytedance.sdk.djx.DJXSdk
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.my.MyData.layOut
import com.talrivel.playlet.my.MyData.pull
import com.talrivel.playlet.my.MyData.tap
import com.talrivel.playlet.my.MyData.tapRow
import com.talrivel.playlet.my.model.CollectList
import com.talrivel.playlet.my.model.LikeList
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
class FollowTest {

    @Before
    fun setUp() {
        TestSupport.prepareHost()
        DJXSdk.init(RuntimeEnvironment.getApplication(), "", null)
        DJXSdk.start { _, _ -> }
    }

    private fun assertPlayer(started: Intent, player: Class<*>, drama: Any, position: Int) {
        assertEquals(player.name, started.component!!.className)
        // DRAMA_ID is compared through extras.get as Any, because one player takes a Long and the
        // other a String.
        assertEquals(drama, started.extras!!.get("DRAMA_ID"))
        assertEquals(position, started.getIntExtra("POSITION", -1))
    }

    @Test
    fun followsAndLikesPageRefreshAndPlayInTheRightPlayer() {
        TestSupport.signIn()
        val dramas = listOf("101", "102", "103", "104", "105", "106", "201", "202", "203", "204", "205")
        dramas.forEach { MyData.follow(it) }
        MyData.like("102", 2)
        val activity = Robolectric.buildActivity(MyFollowActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        TestSupport.waitUntil { activity.supportFragmentManager.fragments.any { it is MyFollowFragment } }
        val follows = activity.supportFragmentManager.fragments.filterIsInstance<MyFollowFragment>().single()
        fun followed() = follows.adapter.data.map { (it as CollectList.Collect).dataId }
        // The first page holds ten of the eleven follows.
        TestSupport.waitUntil { followed().size == 10 }
        // The page's view made again (as a pager does) leaves one collector: the next page comes in once.
        activity.supportFragmentManager.beginTransaction().detach(follows).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(follows).commitNow()
        // Still ten after the reattach, so the new view has not loaded page one a second time.
        TestSupport.waitUntil { followed().size == 10 }
        follows.binding.followListview.layOut()
        // After layOut the list must equal the follows in reverse, all eleven and no repeats,
        // which shows page two came in only once.
        TestSupport.waitUntil { followed() == dramas.reversed() }

        follows.binding.followListview.tapRow(0) // 205, the SDK's: its first episode
        TestSupport.waitUntil { shadow.peekNextStartedActivity() != null }
        // 205's SDK id is 1005, and it opens at POSITION 1, its first episode.
        assertPlayer(shadow.nextStartedActivity, CSJPlayDetailActivity::class.java, 1005L, 1)
        follows.binding.followListview.tapRow(5) // 106
        // The app's player takes a zero-based POSITION, so it gets 0 here where the SDK player got
        // 1.
        assertPlayer(shadow.nextStartedActivity, PlayDetailActivity::class.java, "106", 0)

        activity.window.decorView.tap("我点赞的")
        TestSupport.waitUntil { activity.supportFragmentManager.fragments.any { it is MyLikeFragment } }
        val likes = activity.supportFragmentManager.fragments.filterIsInstance<MyLikeFragment>().single()
        fun liked() = likes.adapter.data.map { (it as LikeList.Like).dataId }
        // A like's dataId joins the drama and the episode: 102 with episode 2 gives 102002.
        TestSupport.waitUntil { liked() == listOf("102002") }
        MyData.like("202", 3)
        likes.binding.root.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(com.WuLongJuChang.playlet.R.id.content_refresh_layout).pull()
        // After the pull the newest like, 202 episode 3, is first, ahead of the older one.
        TestSupport.waitUntil { liked() == listOf("202003", "102002") }
        val likeList = likes.binding.root.findViewById<androidx.recyclerview.widget.RecyclerView>(com.WuLongJuChang.playlet.R.id.like_listview)
        likeList.tapRow(0) // the SDK's: at the liked episode
        TestSupport.waitUntil { shadow.peekNextStartedActivity() != null }
        // 202's SDK id is 1002, and it opens at episode 3, the liked one.
        assertPlayer(shadow.nextStartedActivity, CSJPlayDetailActivity::class.java, 1002L, 3)
        likeList.tapRow(1)
        // 102's episode 2 becomes POSITION 1 in the app's zero-based player.
        assertPlayer(shadow.nextStartedActivity, PlayDetailActivity::class.java, "102", 1)
    }
}
