package com.talrivel.playlet.pay

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talrivel.core.http.Result
import com.talrivel.playlet.TestSupport
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.playdetail.PlayDetailActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What the pay tests share: the player on a drama, dialogs by tag, and the orders the backend stored. */
object PayTestKit {

    /** The player on drama 101 (12 episodes, the first 3 free) at episode index + 1. */
    fun player(index: Int): ActivityController<PlayDetailActivity> =
        Robolectric.buildActivity(PlayDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity::class.java).apply {
            // The player reads the intent's POSITION as a zero-based index. player(3) opens
            // episode 4, the first episode past the 3 free ones.
            putExtra("DRAMA_ID", "101")
            putExtra("DRAMA_NAME", "归来的掌柜")
            putExtra("EPISODE_NUM", 12)
            putExtra("POSITION", index)
        }).setup()

    /** Like TestSupport.waitUntil, with the clock moving on too (the player scrolls to its episode after a delay). */
    fun waitWithClock(condition: () -> Boolean) = TestSupport.waitUntil {
        // Each poll moves the paused main looper 100 ms ahead. Without this, work the player posts
        // with a delay would never run and the wait could not succeed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    fun <T : DialogFragment> dialog(activity: FragmentActivity, tag: String): T {
        // The wait is for the dialog's view, not only the fragment. A dialog found by tag before
        // onCreateView has no view, and click and text use requireView.
        waitWithClock { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        // The cast is unchecked. A fragment of another type under this tag fails only where the
        // caller uses it as T.
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentByTag(tag) as T
    }

    fun click(dialog: DialogFragment, id: Int) {
        dialog.requireView().findViewById<View>(id).performClick()
    }

    fun text(dialog: DialogFragment, id: Int): String = dialog.requireView().findViewById<TextView>(id).text.toString()

    fun orders(): List<JsonObject> = JsonParser.parseString(TestSupport.server.orders()).asJsonArray.map { it.asJsonObject }

    /** An order made through the app's data layer, as the pay dialog and the VIP centre make them. */
    fun order(goodsJson: String): String = runBlocking {
        (DataRepository.instance.createOrder(goodsJson, "") as Result.Success).value!!.orderId
    }
}
