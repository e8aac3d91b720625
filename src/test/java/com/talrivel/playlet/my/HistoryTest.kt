/*
 * Checks the watch history under Robolectric after TestSupport signs in and MyData records a watch
 * of each of eleven dramas, episode 1 at 5 seconds. The list shows ten, then all eleven newest
 * first once it is laid out. A later watch of 104 plus a pull to refresh must bring 104 to the top
 * with no repeats. Each row's play button then has to start the right player, resuming at the
 * recorded episode and position.
 */
package com.talrivel.playlet.my

import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.DJXSdk
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.my.MyData.layOut
import com.talrivel.playlet.my.MyData.pull
import com.talrivel.playlet.my.MyData.tapRow
import com.talrivel.playlet.my.model.PlayRecord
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
class HistoryTest {

    @Before
    fun setUp() {
        TestSupport.prepareHost()
        DJXSdk.init(RuntimeEnvironment.getApplication(), "", null)
        DJXSdk.start { _, _ -> }
    }

    @Test
    fun historyPagesRefreshesAndResumesWhereTheUserStopped() {
        TestSupport.signIn()
        val dramas = listOf("101", "102", "103", "104", "105", "106", "201", "202", "203", "204", "205")
        // Each drama is watched at episode 1 for 5 seconds; the last recorded, 205, heads the
        // list.
        dramas.forEach { MyData.watched(it, 1, 5) }
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = activity.binding.historyListview
        fun shown() = (list.adapter as com.talrivel.playlet.my.adapter.HistoryAdapter).data.map { (it as PlayRecord.RecordList).dramaId }
        // Page one holds ten of the eleven records.
        TestSupport.waitUntil { shown().size == 10 }
        list.layOut() // the end of the first page asks for the second
        TestSupport.waitUntil { shown() == dramas.reversed() }

        MyData.watched("104", 3, 77)
        activity.binding.historyRefresh.pull()
        // The refresh replaces the list (the load-more that may follow at once only appends the second page).
        TestSupport.waitUntil { shown().first() == "104" && shown().distinct() == shown() }

        // Row 0 is now 104, the drama watched most recently.
        list.tapRow(0, R.id.item_watching_history_play)
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(PlayDetailActivity::class.java.name, it.component!!.className)
            assertEquals("104", it.getStringExtra("DRAMA_ID"))
            assertEquals(2, it.getIntExtra("POSITION", -1))
            // Episode 3 becomes POSITION 2 in the app's zero-based player, and 77 seconds becomes
            // 77_000 ms.
            assertEquals(77_000L, it.getLongExtra("PLAY_POSITION", 0))
        }
        // 205 moved to row 1 when 104 went to the top.
        list.tapRow(1, R.id.item_watching_history_play) // 205, the SDK's
        TestSupport.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(CSJPlayDetailActivity::class.java.name, it.component!!.className)
            assertEquals(1005L, it.getLongExtra("DRAMA_ID", 0))
            assertEquals(1, it.getIntExtra("POSITION", 0))
            // The SDK player keeps the episode number, 1, and 5 seconds arrives as 5000 ms.
            assertEquals(5000L, it.getLongExtra("PLAY_POSITION", 0))
        }
    }
}
