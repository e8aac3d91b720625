package com.talrivel.playlet.startup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starting the start-up area's screens as Android does, and what the user sees on them. */
class Screens {

    /**
     * Kept in start order, so finishAll can end them newest first.
     */
    private val started = ArrayList<ActivityController<out Activity>>()

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
        val controller = if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)
        started += controller
        // setup() runs the activity through create, start, resume and visible, as a launch does.
        return controller.setup().get()
    }

    /** Starts the activity the last started one asked for (and checks it is of that type). */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        // Falls back to the application, for activities started from the application context.
        val intent = shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        check(intent?.component?.className == type.name) { "expected ${type.simpleName} to start, got $intent" }
        return start(type, intent)
    }

    /**
     * Matches by identity; throws if the activity was not started here.
     */
    fun controllerOf(activity: Activity) = started.first { it.get() === activity }

    /** Ends what the test started, so no activity stays registered for app events of later tests. */
    fun finishAll() {
        // runCatching: one activity failing to pause, stop or destroy must not keep the rest
        // alive.
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
    }

    companion object {
        /**
         * Advances the clock by millis and runs what falls due; 0 runs only what is due now.
         */
        fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

        fun dialog(activity: FragmentActivity, tag: String): DialogFragment? {
            idle()
            return activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
        }

        fun click(view: View) {
            // performClick also works on hidden views; the check limits taps to what a user can
            // reach.
            check(view.isShown) { "the view to tap is not on screen: $view" }
            view.performClick()
            idle()
        }

        /** Every text shown under root, top to bottom. */
        fun texts(root: View): List<String> = when {
            !root.isShown -> emptyList()
            root is TextView -> listOf(root.text.toString())
            root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
