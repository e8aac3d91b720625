package com.talrivel.playlet.player

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.talrivel.core.http.Result
import com.talrivel.playlet.App
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.mediaplay.VideoPlayer
import com.talrivel.playlet.playdetail.PlayDetailActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The player tests' helpers: the pager opened as the app opens it, clock time for the media player, cleanup. */
object PlayerTests {

    /**
     * Kept in opening order, so closeAll can destroy them newest first.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Lets clock time pass in steps (the media player plays on the clock), with real time for background work in between. */
    fun passUntil(stepMs: Long = 100, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        // The deadline is wall-clock time, because idleFor below moves only the looper's clock.
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            // A short real sleep lets background threads make progress between clock steps.
            Thread.sleep(5)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <A : Activity> keep(controller: ActivityController<A>): ActivityController<A> = controller.also { opened += it }

    /** Starts the SDKs as the splash does once the agreement is accepted: ads load from then on. */
    fun startAds() {
        App.instance.initSdk {}
        // The SDK's private static "started" field (hence the null receiver) tells when
        // initialisation is done.
        passUntil { adsStarted.getBoolean(null) }
    }

    private val adsStarted = TTAdSdk::class.java.getDeclaredField("started").apply { isAccessible = true }

    /** Destroys what a test opened (the pages stay registered on EventBus otherwise) and stops the ads again. */
    fun closeAll() {
        // Reversed so the pager goes before its host. Activities a test already destroyed are
        // skipped.
        opened.reversed().forEach { if (!it.get().isDestroyed) it.destroy() }
        opened.clear()
        // Reset so the next test's startAds waits for a fresh start.
        adsStarted.setBoolean(null, false)
    }

    /** Starts the activity another screen asked for. */
    fun <A : Activity> follow(from: Activity, type: Class<A>): ActivityController<A> {
        val intent = shadowOf(from).nextStartedActivity
        // Fails with the started intent in the message when another activity, or none, was
        // started.
        check(intent?.component?.className == type.name) { "started: $intent" }
        return keep(Robolectric.buildActivity(type, intent).setup())
    }

    lateinit var pager: ActivityController<PlayDetailActivity>

    /** The pager as a drama's page opens it; returns once the episode list is in. */
    fun openPager(dramaId: String = "101", episodes: Int = 12, index: Int = 0, playPosition: Long = 0L): PlayDetailActivity {
        val host = keep(Robolectric.buildActivity(Activity::class.java).setup()).get()
        PlayDetailActivity.start(host, dramaId, "剧$dramaId", "简介", episodes, "9.90", "网剧备字2024001号", false, index, playPosition)
        pager = follow(host, PlayDetailActivity::class.java)
        val page = pager.get()
        TestSupport.waitUntil { page.adapter.data.isNotEmpty() }
        return page
    }

    /**
     * Empty when there is no player yet, so callers can poll with isNotEmpty().
     */
    fun url(page: PlayDetailActivity): String = (page.player as VideoPlayer?)?.url.orEmpty()

    /** The page in view gets its play code and plays; the full-screen ad before the episode is skipped. */
    fun playPage(page: PlayDetailActivity, index: Int = page.currentIndex) {
        // Waits for both the requested page and its URL before looking for the ad.
        passUntil { page.currentIndex == index && url(page).isNotEmpty() }
        skipAd(page)
        passUntil { page.player?.isPlaying() == true }
    }

    /** The "跳过" of a full-screen ad shown over the activity, when one comes within a second. */
    fun skipAd(activity: Activity): Boolean {
        // A timeout is turned into false, so a missing ad costs one second and no failure.
        val found = runCatching { TestSupport.waitUntil(1000) { find(activity.window.decorView, "跳过") != null } }.isSuccess
        if (found) find(activity.window.decorView, "跳过")!!.performClick()
        return found
    }

    fun find(view: View, text: String): View? {
        // Only views actually on screen match; a hidden view with the same text is passed over.
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** An item view of a list on screen, once laid out (a list in a popup is laid out by hand if need be). */
    fun item(list: RecyclerView, position: Int): View {
        val laidOut = runCatching { passUntil(timeoutMs = 2000) { list.layoutManager?.findViewByPosition(position) != null } }.isSuccess
        if (!laidOut) {
            // When the popup's list was never laid out within 2 s, it is measured by hand: 1080 px
            // wide, at most 1920 px high.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        }
        // Throws if the position is still not laid out after the manual layout.
        return list.layoutManager!!.findViewByPosition(position)!!
    }

    /** The current page's item view. */
    fun pageView(page: PlayDetailActivity, index: Int = page.currentIndex): View =
        page.binding.playDetailListview.layoutManager!!.findViewByPosition(index)!!

    /** Buys goods (the server's goodsJson) for the signed-in user: an order, paid on the pay platform. */
    fun buy(goodsJson: String) = runBlocking {
        val order = DataRepository.instance.createOrder(goodsJson, "")
        check(order is Result.Success) { "createOrder: $order" }
        // Payment is marked on the test server, so the goods count as bought.
        TestSupport.server.markPaid(order.value!!.orderId)
    }
}
