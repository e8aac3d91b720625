package com.talrivel.playlet.search

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talrivel.playlet.TestSupport
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the choice and search tests do as a user: let frames and timers run, find shown texts, tap. */
object Ui {

    /** Lets ms of app time pass (frames, posted and delayed work). */
    fun settle(ms: Long = 200) = repeat((ms / 50).toInt().coerceAtLeast(1)) {
        // 50 ms steps, rounded down with at least one step: 200 runs 4 steps, while 120 runs 2
        // (100 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * A view that is not shown is skipped with its whole subtree.
     */
    fun views(root: View): List<View> =
        if (!root.isShown) emptyList()
        else listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    fun find(root: View, text: String): TextView =
        views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }
            ?: throw AssertionError("'$text' not shown; shown: ${texts(root)}")

    /** Taps the view showing text (or the nearest clickable view around it). */
    fun tap(root: View, text: String) {
        var v: View? = find(root, text)
        // Climbs the parents to the nearest clickable one. When none is clickable, the text view
        // itself is clicked.
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: find(root, text)).performClick()
        settle()
    }

    /** The row of a list at position, brought on screen. */
    fun row(list: RecyclerView, position: Int): View {
        // The scroll and settle let the row get bound before its holder is looked up.
        list.scrollToPosition(position)
        settle()
        return list.findViewHolderForAdapterPosition(position)?.itemView ?: throw AssertionError("row $position not laid out")
    }

    /** A pull on the list: SwipeRefreshLayout calls the listener the screen registered. */
    fun pull(refresh: SwipeRefreshLayout) {
        // Reads the private mListener field. This fails unless the screen has registered a
        // listener.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
    }

    /** The next activity the screen started, waiting for work that starts it later (the DJX look-up). */
    fun started(activity: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity consumes the intent, so the one found is kept in next.
        TestSupport.waitUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }
}
