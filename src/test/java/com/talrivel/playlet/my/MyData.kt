package com.talrivel.playlet.my

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talrivel.core.http.Result
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.SavePlayRecordCoroutine
import kotlinx.coroutines.runBlocking

/** What the "my" tests need on the server and on screen: records made through the app's data layer, views found by text. */
object MyData {

    /**
     * Any answer but Success fails the test here, with the answer in the message, so a failed
     * setup surfaces at its own step.
     */
    private fun <T> ok(call: suspend () -> Result<T>): T = runBlocking { call() }.let {
        check(it is Result.Success) { "server refused: $it" }
        it.value
    }

    /** The signed-in user watched episode (counted from 1) of drama up to second. */
    fun watched(dramaId: String, episode: Int, second: Int) =
        ok { SavePlayRecordCoroutine(dramaId, dramaId + "%03d".format(episode), second, 0, DataRepository.getInstance()).invoke() }

    fun follow(dramaId: String) = ok { DataRepository.getInstance().collect(dramaId, 1) }

    /**
     * Episode ids follow the same form as in watched: "202", 3 gives "202003".
     */
    fun like(dramaId: String, episode: Int) = ok { DataRepository.getInstance().like(dramaId, dramaId + "%03d".format(episode)) }

    /** Buys member plan memberId ("1" a week, "2" a month) and has the pay platform confirm it. */
    fun member(memberId: String) {
        // One week or month plan in the goods JSON. The order id comes back and is then marked
        // paid.
        val order = ok { DataRepository.getInstance().createOrder("{\"member\":[{\"memberId\":\"$memberId\"}]}", "") }
        // The pay platform's confirmation is given to the test server directly; no payment screen
        // is involved.
        TestSupport.server.markPaid(order!!.orderId)
    }

    /**
     * Depth first, each parent before its children, the root included.
     */
    fun View.views(): List<View> = if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).views() } else listOf(this)

    /** The shown view with this text, or the nearest clickable view around it, tapped. */
    fun View.tap(text: String) {
        // Exact text match on shown views only, so hidden tabs or pages are skipped. No match
        // throws.
        var view: View? = views().first { it is TextView && it.isShown && it.text.toString() == text }
        // The text itself is often not clickable, so the search climbs to a clickable parent. None
        // up to the root leaves null and fails below.
        while (view != null && !view.isClickable) view = view.parent as? View
        check(view!!.performClick()) { "nothing happened on $text" }
    }

    /** The whole list laid out, as the user scrolls through it (a paged list asks for its next page at the end). */
    fun RecyclerView.layOut(): RecyclerView = apply {
        // Exactly 1080 wide, at most 20000 high, so every row of a page is bound and the list's
        // end is reached.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }

    /** Row position tapped (or, with id, that view of the row). */
    fun RecyclerView.tapRow(position: Int, id: Int = View.NO_ID) {
        // Laid out first so the holder exists. A position not bound fails here.
        val row = layOut().findViewHolderForAdapterPosition(position)!!.itemView
        // performClick is false when nothing listens, so a dead row or view fails the check.
        check((if (id == View.NO_ID) row else row.findViewById(id)).performClick())
    }

    /** The pull-to-refresh gesture's end: the layout's listener is told to refresh. */
    fun SwipeRefreshLayout.pull() {
        // The drag gesture is skipped. The library's private listener field is read, so renaming
        // that field breaks this.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
