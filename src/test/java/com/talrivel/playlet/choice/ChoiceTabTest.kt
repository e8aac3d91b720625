/*
 * Drives MainActivity under Robolectric to the 选剧 tab and checks the Choice tab against the test
 * backend. It covers which page and tab highlight follow a tap or a swipe, how the search box
 * hands its current keyword to SearchActivity, and how each list loads, refreshes, pages, retries
 * and shows empty. setUp runs before any activity exists: it resets the backend, turns on the
 * preference for SDK dramas and starts DJXSdk. openChoiceTab must run before the helpers, which
 * read the lateinit activity and tab that it sets.
 */
package com.talrivel.playlet.choice

import android.view.View
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.talrivel.playlet.MainActivity
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.choice.adapter.ChoiceAdapter
import com.talrivel.playlet.choice.fragment.ChoiceFragment
import com.talrivel.playlet.choice.viewmodel.DramaList
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.search.SearchActivity
import com.talrivel.playlet.search.Ui
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Choice tab: category tabs over a pager of lists, the keyword search box, each list and its taps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class ChoiceTabTest {

    /**
     * Set by openChoiceTab; any helper used before that throws on these lateinit fields.
     */
    private lateinit var activity: MainActivity
    private lateinit var tab: ChoiceTypeFragment

    @Before
    fun setUp() {
        TestSupport.prepareHost()
        // As the splash stores it from the server's config: the lists carry the SDK's dramas too.
        PreferenceStore.getInstance().sharedPreferences.edit().putBoolean("on_off_csj_anListLoadCsjVideo", true).commit()
        // commit writes the flag synchronously, so it is stored before MainActivity reads it. The
        // SDK is then initialised and started, and its start callback ignores the result.
        DJXSdk.init(RuntimeEnvironment.getApplication(), "", DJXSdkConfig.Builder().build())
        DJXSdk.start { _, _ -> }
    }

    private fun openChoiceTab() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Ui.tap(activity.window.decorView, "选剧")
        // single() fails the test unless exactly one ChoiceTypeFragment is attached after the tap.
        tab = activity.supportFragmentManager.fragments.filterIsInstance<ChoiceTypeFragment>().single()
    }

    /**
     * Finds a pager page by the "f" plus index tag that its fragment adapter gives it. The cast
     * throws while that page has not been created.
     */
    private fun page(index: Int) = tab.childFragmentManager.findFragmentByTag("f$index") as ChoiceFragment

    /**
     * Every adapter item is cast to DramaList; the names come back in list order.
     */
    private fun dramas(index: Int) = (page(index).binding.choiceListview.adapter as ChoiceAdapter).data.map { (it as DramaList).name }

    /**
     * A tab counts as highlighted when its iv_tab_tag image is visible.
     */
    private fun tagShown(index: Int) =
        Ui.row(tab.binding.tabLayout, index).findViewById<ImageView>(R.id.iv_tab_tag).visibility == View.VISIBLE

    @Test
    fun tabTapAndSwipeSwitchTheListAndTheHighlight() {
        openChoiceTab()
        TestSupport.waitUntil { dramas(0).size == 10 }
        assertEquals(listOf(true, false, false), (0..2).map { tagShown(it) })

        // The tap moves both the pager and the highlight to page 1. The set comparison ignores the
        // order in which the five dramas arrive.
        Ui.tap(tab.binding.tabLayout, "新剧")
        assertEquals(1, tab.binding.choiceViewpager.currentItem)
        assertEquals(listOf(false, true, false), (0..2).map { tagShown(it) })
        TestSupport.waitUntil { dramas(1).isNotEmpty() }
        assertEquals(setOf("云端甜心", "青瓷记", "重返十八岁", "云间小事", "春日食堂"), dramas(1).toSet())

        val pager = tab.binding.choiceViewpager
        // Dragging left by 60% of the pager width, past its halfway point, makes the pager settle
        // one page on, from 1 to 2.
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        Ui.settle(1000)
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(false, false, true), (0..2).map { tagShown(it) })
    }

    @Test
    fun searchBoxShowsTheServersKeywordsInTurnAndOpensSearchWithTheOneShown() {
        openChoiceTab()
        TestSupport.waitUntil { Ui.texts(tab.binding.tvChoiceSearchBanner).contains("掌柜") }
        tab.binding.choiceSearchView.performClick()
        var next = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, next.component!!.className)
        assertEquals("掌柜", next.getStringExtra("KEYWORD"))

        // After 3500 ms the banner is expected to show the next keyword, so the same click sends
        // 甜宠 instead.
        Ui.settle(3500)
        tab.binding.choiceSearchView.performClick()
        next = shadowOf(activity).nextStartedActivity
        assertEquals("甜宠", next.getStringExtra("KEYWORD"))
    }

    @Test
    fun listLoadsRefreshesAndLoadsMore() {
        openChoiceTab()
        TestSupport.waitUntil { dramas(0).size == 10 }
        assertEquals("夜雨追凶", dramas(0).first())
        val list = page(0).binding.choiceListview
        Ui.find(list, "10 集已完结")

        // Bringing position 10 into view, one past the ten loaded dramas, loads page 2, which adds
        // one drama for 11 in all.
        Ui.row(list, 10)
        TestSupport.waitUntil { dramas(0).size == 11 }
        assertEquals("春日食堂", dramas(0).last())

        // A pull starts at the top of the list (at its end, load-more would follow the refresh at once).
        list.scrollToPosition(0)
        // Refreshing reloads only the first page, so the count drops from 11 back to 10.
        Ui.pull(page(0).binding.choiceRefresh)
        TestSupport.waitUntil { dramas(0).size == 10 }
        assertEquals(false, page(0).binding.choiceRefresh.isRefreshing)
        assertEquals(View.GONE, page(0).binding.emptyView.visibility)
    }

    @Test
    fun aFailedLoadMoreIsRetriedForTheSamePage() {
        openChoiceTab()
        TestSupport.waitUntil { dramas(0).size == 10 }
        val list = page(0).binding.choiceListview
        // Only the load-more request fails, so the page counter stays at 1.
        TestSupport.server.failNext("front/web/videoDrama/findVideoDramaListPage")
        Ui.row(list, 10)
        TestSupport.waitUntil { page(0).page == 1 }
        // Tapping that same row retries page 2, which brings the same eleventh drama.
        Ui.row(list, 10).performClick()
        TestSupport.waitUntil { dramas(0).size == 11 }
        assertEquals("春日食堂", dramas(0).last())
    }

    @Test
    fun anEmptyCategoryShowsTheEmptyView() {
        // The catalogue is emptied before the tab opens, so the very first load finds nothing.
        TestSupport.server.emptyCatalogue()
        openChoiceTab()
        TestSupport.waitUntil { page(0).binding.emptyView.visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), dramas(0))
    }

    @Test
    fun aTapOpensOwnContentInThePlayerAndSdkContentThroughDjx() {
        openChoiceTab()
        TestSupport.waitUntil { dramas(0).size == 10 }
        val list = page(0).binding.choiceListview

        // Own content carries a String id and SDK content a Long id, so each extra is read with
        // the matching getter.
        Ui.row(list, 0).performClick()
        var next = Ui.started(activity)
        assertEquals(PlayDetailActivity::class.java.name, next.component!!.className)
        assertEquals("104", next.getStringExtra("DRAMA_ID"))

        Ui.row(list, 1).performClick()
        next = Ui.started(activity)
        assertEquals(CSJPlayDetailActivity::class.java.name, next.component!!.className)
        assertEquals(1001L, next.getLongExtra("DRAMA_ID", 0))
    }
}
