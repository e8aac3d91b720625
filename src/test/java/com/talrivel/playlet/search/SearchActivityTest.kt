/*
 * Runs SearchActivity under Robolectric on a fixed 360x740dp screen and checks its history,
 * suggestion batches, ranking and keyword results against the test server. Each test opens the
 * screen through open, which builds the activity with a KEYWORD extra and lets 400 ms of app time
 * pass. The helpers then read state through two fragments. contentFragment holds history,
 * suggestions and the ranking, and the fragment tagged "1" holds results. History is read straight
 * from the DAO, so checks on it wait for background writes rather than reading the UI.
 */
package com.talrivel.playlet.search

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.datasource.local.database.AppDatabase
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.playdetail.CSJPlayDetailActivity
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.search.adapter.RankAdapter
import com.talrivel.playlet.search.adapter.RankTop3Adapter
import com.talrivel.playlet.search.adapter.RecommendAdapter
import com.talrivel.playlet.search.adapter.ResultAdapter
import com.talrivel.playlet.search.fragment.SearchResultFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** SearchActivity: history, suggestions, the ranking, and the results of a keyword. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class SearchActivityTest {

    private lateinit var controller: ActivityController<SearchActivity>
    private lateinit var activity: SearchActivity
    private val edit get() = activity.findViewById<EditText>(R.id.search_edit)
    private val content get() = activity.contentFragment
    /**
     * Null until the screen has added its result fragment; after that it is found by the tag "1"
     * in the activity's fragment manager.
     */
    private val result get() = activity.supportFragmentManager.findFragmentByTag("1") as SearchResultFragment?

    @Before
    fun setUp() {
        TestSupport.prepareHost()
        // commit writes synchronously, so the flag is stored before any activity is built.
        PreferenceStore.getInstance().sharedPreferences.edit().putBoolean("on_off_csj_anListLoadCsjVideo", true).commit()
        // The history table lives in the app's database, which outlives a test.
        runBlocking { AppDatabase.getInstance().getSearchHistoryDao().deleteAll() }
        // The DJX SDK is initialised and started before a screen opens; some rank and result taps
        // below open CSJPlayDetailActivity only after work that Ui.started waits for.
        DJXSdk.init(RuntimeEnvironment.getApplication(), "", DJXSdkConfig.Builder().build())
        DJXSdk.start { _, _ -> }
    }

    private fun open(keyword: String = "") {
        // An empty KEYWORD means no hint keyword; a non-empty one becomes the field's hint, as the
        // hint test shows.
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra("KEYWORD", keyword)
        controller = Robolectric.buildActivity(SearchActivity::class.java, intent).setup()
        activity = controller.get()
        Ui.settle(400)
    }

    /**
     * Keywords in the DAO's order; the tests expect the newest first.
     */
    private fun history() = runBlocking { AppDatabase.getInstance().getSearchHistoryDao().getAll() }.map { it.keyword }

    /**
     * An absent fragment, or one without a view yet, gives an empty list, so waits on results just
     * retry.
     */
    private fun results() = result?.takeIf { it.view != null }?.let { (it.binding.searchResultListview.adapter as ResultAdapter).data.map { d -> d.name } } ?: emptyList()

    private fun suggestions() = (content.binding.searchContentRecommendListview.adapter as RecommendAdapter).data.map { it.keyWord }

    private fun type(text: String) {
        // Setting the text alone searches as one types; the 200 ms settle lets that work run.
        edit.setText(text)
        Ui.settle()
    }

    /**
     * In these tests, tapping search_edit_state empties the field and brings the content fragment
     * back over the results.
     */
    private fun clear() = activity.findViewById<View>(R.id.search_edit_state).performClick().also { Ui.settle() }

    @Test
    fun historyKeepsTheNewestFifteenFirstATapSearchesItAndClearAllEmptiesIt() {
        // Fifteen entries, 词1 first and 词15 last, so 词15 is the newest.
        runBlocking { (1..15).forEach { AppDatabase.getInstance().getSearchHistoryDao().insert(SearchHistory("词$it")) } }
        open()
        TestSupport.waitUntil { content.historyAdapter.data.firstOrNull()?.keyword == "词15" }
        type("词16")
        // The keyboard's search action runs the search and records the keyword.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Ui.settle()
        // Both conditions are needed: the new word first, and the list still capped at 15 entries.
        TestSupport.waitUntil { history().firstOrNull() == "词16" && history().size == 15 }
        // 16 down to 2 is 15 words, so the oldest entry, 词1, has been dropped.
        assertEquals((16 downTo 2).map { "词$it" }, history())
        clear()
        TestSupport.waitUntil { content.historyAdapter.data.firstOrNull()?.keyword == "词16" }
        assertEquals("词16", (Ui.row(content.binding.searchContentHistoryListview, 0) as TextView).text.toString())

        // Tapping a history item fills the field and shows the result fragment.
        Ui.tap(content.binding.searchContentHistoryListview, "词15")
        assertEquals("词15", edit.text.toString())
        assertEquals(false, result!!.isHidden)
        // Searching an existing word moves it to the front instead of adding a copy.
        TestSupport.waitUntil { history().first() == "词15" }

        clear()
        content.binding.searchContentHistoryDelete.performClick()
        Ui.settle()
        // The delete button asks first, through a confirm dialog on the content fragment's child
        // manager.
        val dialog = content.childFragmentManager.findFragmentByTag("CONFIRM_DIALOG")!!
        Ui.tap(dialog.requireView(), "确定")
        TestSupport.waitUntil { history().isEmpty() }
        // With no history left, the whole history area is gone.
        assertEquals(View.GONE, content.binding.searchContentHistoryArea.visibility)
    }

    @Test
    fun suggestionsChangeBatchAndATapSearchesTheWord() {
        open()
        // With no keyword passed in, an empty field searches nothing: the hint is only the prompt.
        activity.findViewById<View>(R.id.search_go).performClick()
        Ui.settle()
        // The search button on an empty field only toasts and leaves the field empty.
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast())
        assertEquals("", edit.text.toString())
        TestSupport.waitUntil { suggestions().isNotEmpty() }
        // The first batch holds six hot words in the server's order.
        assertEquals(listOf("掌柜", "甜宠", "逆袭", "古装", "悬疑", "食堂"), suggestions())
        // Fails unless the word is actually shown in the list, and not only held in the adapter.
        Ui.find(content.binding.searchContentRecommendListview, "悬疑")

        Ui.tap(activity.window.decorView, "换一批")
        // "换一批" replaces the batch with the server's next one, which holds two words.
        TestSupport.waitUntil { suggestions() == listOf("归途", "青瓷") }

        Ui.tap(content.binding.searchContentRecommendListview, "青瓷")
        assertEquals("青瓷", edit.text.toString())
        TestSupport.waitUntil { results() == listOf("青瓷记") }
        // A suggestion tap searches the word and records it, just like a typed search.
        TestSupport.waitUntil { history() == listOf("青瓷") }
    }

    @Test
    fun rankingShowsTopThreeAndTheRestAndItsItemsOpenTheDramas() {
        open()
        val top3 = content.binding.searchRecommendRankTop3Listview
        val rank = content.binding.searchRecommendRankListview
        // The ranking is split into two lists: the first three go to one and the other seven to
        // the second.
        TestSupport.waitUntil { (top3.adapter as RankTop3Adapter).data.size == 3 }
        assertEquals(7, (rank.adapter as RankAdapter).data.size)
        Ui.settle()
        val first = Ui.row(top3, 0)
        assertEquals(listOf("1", "夜雨追凶", "播放量：14.3万", "10 集已完结"), Ui.texts(first))
        // The second list's first row is ranked 4, carrying on after the top three.
        assertEquals(listOf("4", "云间小事", "都市", "甜宠", "29万热度"), Ui.texts(Ui.row(rank, 0)))

        first.performClick()
        var next = Ui.started(activity)
        assertEquals(PlayDetailActivity::class.java.name, next.component!!.className)
        // An app drama opens PlayDetailActivity with its id as a String extra.
        assertEquals("104", next.getStringExtra("DRAMA_ID"))

        Ui.row(top3, 1).performClick()
        next = Ui.started(activity)
        assertEquals(CSJPlayDetailActivity::class.java.name, next.component!!.className)
        // An SDK drama opens CSJPlayDetailActivity with a Long DRAMA_ID instead.
        assertEquals(1001L, next.getLongExtra("DRAMA_ID", 0))

        Ui.row(rank, 0).performClick()
        assertEquals(1002L, Ui.started(activity).getLongExtra("DRAMA_ID", 0))
    }

    @Test
    fun typingShowsHighlightedResultsLoadsMoreAndANewKeywordStartsFromPageOne() {
        open()
        type("。")
        // "。" matches 11 dramas, and the first page brings 10 of them.
        TestSupport.waitUntil { results().size == 10 }
        val list = result!!.binding.searchResultListview
        assertEquals("“。”共11个结果", result!!.binding.searchResultKeyword.text.toString())
        // Scrolling to the last row asks for the next page, which brings the eleventh.
        Ui.row(list, list.adapter!!.itemCount - 1)
        TestSupport.waitUntil { results().size == 11 }

        type("归")
        // A new keyword clears the old list and starts from page one: two results, not an addition
        // to the eleven.
        TestSupport.waitUntil { results().size == 2 }
        assertEquals(listOf("山海归途", "归来的掌柜"), results())
        Ui.settle()
        val title = Ui.row(list, 0).findViewById<TextView>(R.id.item_search_result_title).text as Spanned
        val span = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        // In "山海归途" the keyword 归 sits at index 2, so exactly one color span covers [2, 3).
        assertEquals(2 to 3, title.getSpanStart(span) to title.getSpanEnd(span))
        // Typing alone records nothing.
        assertEquals(emptyList<String>(), history())

        // Recreated (a rotation), the screen takes the restored result page back and searches on.
        controller.recreate()
        // Recreation replaces the activity, so the field and the fragments are looked up on the
        // new one.
        activity = controller.get()
        type("青")
        TestSupport.waitUntil { results() == listOf("青瓷记") }
    }

    @Test
    fun anEmptyFieldSearchesTheHintsKeywordAndRecordsItToHistoryAndTheServer() {
        open("灯火")
        // The passed keyword shows as the hint, not as text.
        assertEquals("灯火", edit.hint.toString())
        // With the field empty, the go button copies the hint into the field and searches it.
        activity.findViewById<View>(R.id.search_go).performClick()
        Ui.settle()
        assertEquals("灯火", edit.text.toString())
        TestSupport.waitUntil { results() == listOf("长街灯火") }
        TestSupport.waitUntil { history() == listOf("灯火") }

        // The server got the search: it comes back among the suggestions after the hot words.
        clear()
        Ui.tap(activity.window.decorView, "换一批")
        // The searched word now follows the two hot words in the server's batch.
        TestSupport.waitUntil { suggestions() == listOf("归途", "青瓷", "灯火") }

        // A later search still reaches the one result screen.
        type("归")
        TestSupport.waitUntil { results().size == 2 }
    }

    @Test
    fun aResultTapOpensTheDramaAndRecordsTheKeywordThenClearAndBack() {
        open()
        type("归")
        TestSupport.waitUntil { results().size == 2 }
        val list = result!!.binding.searchResultListview

        // Row 1 is the app drama 101; opening it records the keyword too.
        Ui.row(list, 1).performClick()
        var next = Ui.started(activity)
        assertEquals(PlayDetailActivity::class.java.name, next.component!!.className)
        assertEquals("101", next.getStringExtra("DRAMA_ID"))
        TestSupport.waitUntil { history() == listOf("归") }

        // Row 0 is an SDK drama and opens in CSJPlayDetailActivity.
        Ui.row(list, 0).performClick()
        next = Ui.started(activity)
        assertEquals(CSJPlayDetailActivity::class.java.name, next.component!!.className)
        assertEquals(1001L, next.getLongExtra("DRAMA_ID", 0))

        clear()
        assertEquals("", edit.text.toString())
        // Clearing hides the results and shows the content fragment again.
        assertTrue(result!!.isHidden)
        assertEquals(false, content.isHidden)
        activity.findViewById<View>(R.id.search_back).performClick()
        // The back button finishes the screen.
        assertTrue(activity.isFinishing)
    }
}
