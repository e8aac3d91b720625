// Stand-in for ItemVisibilityHelper (com.github.mminng.itemvisibility, not served by Maven), under its callers' names: tells
// which RecyclerView item is the most visible one once scrolling stops; a gets (itemView, position) when an item becomes
// the active one, b when it stops being it; h is the active position (-1 none), g(position) that item's view.
package com.github.mminng.itemvisibility

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemVisibilityHelper {

    var a: ((View, Int) -> Unit)? = null
    var b: ((View, Int) -> Unit)? = null
    var h: Int = -1

    private var recyclerView: RecyclerView? = null
    private var viewId: Int = 0
    private var activeView: View? = null

    fun attachToRecyclerView(recyclerView: RecyclerView, viewId: Int = 0, block: ItemVisibilityHelper.() -> Unit = {}) {
        this.recyclerView = recyclerView
        this.viewId = viewId
        block()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) update()
            }
        })
    }

    /** The item view at an adapter position, or null while it is not laid out. */
    fun g(position: Int): View? = recyclerView?.layoutManager?.findViewByPosition(position)

    /** Makes position the active item without deactivating another. */
    fun f(position: Int, view: View) {
        activeView = view
        h = position
        a?.invoke(view, position)
    }

    /** Moves the active item from old to position. */
    fun c(view: View?, position: Int, old: Int) {
        if (view == null) return
        val previous = activeView
        if (old != -1 && previous != null) b?.invoke(previous, old)
        f(position, view)
    }

    private fun update() {
        val rv = recyclerView ?: return
        var best: View? = null
        var bestPosition = RecyclerView.NO_POSITION
        var bestShown = 0f
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i)
            val position = rv.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val shown = shownFraction(rv, child)
            if (shown > bestShown) {
                best = child
                bestPosition = position
                bestShown = shown
            }
        }
        if (best != null && bestPosition != h) c(best, bestPosition, h)
    }

    /** How much of the item's watched view (the whole item when no id was given) lies inside the list, 0..1. */
    private fun shownFraction(rv: RecyclerView, child: View): Float {
        val target = if (viewId != 0) child.findViewById<View>(viewId) ?: return 0f else child
        var left = target.left
        var top = target.top
        var view: View = target
        while (view.parent !== rv) {
            view = view.parent as? View ?: return 0f
            left += view.left
            top += view.top
        }
        val width = target.width
        val height = target.height
        if (width <= 0 || height <= 0) return 0f
        val visibleW = minOf(left + width, rv.width) - maxOf(left, 0)
        val visibleH = minOf(top + height, rv.height) - maxOf(top, 0)
        if (visibleW <= 0 || visibleH <= 0) return 0f
        return visibleW.toFloat() * visibleH / (width.toFloat() * height)
    }
}
