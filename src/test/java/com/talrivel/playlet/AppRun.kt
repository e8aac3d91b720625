package com.talrivel.playlet

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.InitializationError
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (README): starts App and the manifest's launcher activity as Android does, with the backend
 * stand-in running (with -Dlink=<uri>, opened from that link), then performs the steps given in -Dsteps ("tap:<text>",
 * "tap:id/<name>" (a view on screen first), "type:id/<name>=<text>" (that field or the first inside it), "pick:<file>"
 * (answers the gallery pick), "allow" or "deny" (answers the permission request), "back" (the top window: a dialog
 * or pop-up, else the activity), "wait:<seconds>", separated by ';'), then, with -Dsteps.file, each line added to
 * that file. After the start and after each step it writes target/run/NN.png (the screen, with its dialogs and
 * pop-ups) and target/run/NN.txt (the screen's visible texts). An intent for another app is printed ("outside: <action> <data>"), as a phone would open that app.
 */
@RunWith(AppRun.Runner::class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {

    /** Fails with a clear message while the launcher's classes are not in the build. */
    class Runner(klass: Class<*>) : RobolectricTestRunner(klass) {
        init {
            for (name in listOf("com.talrivel.playlet.App", "com.talrivel.playlet.splash.FakeSplashActivity", "backend.BackendServer")) {
                try {
                    Class.forName(name)
                } catch (e: ClassNotFoundException) {
                    throw InitializationError("Cannot start the app yet: $name is not in the build (its sources don't compile yet).")
                }
            }
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val out = File(System.getProperty("run.out", "target/run")).apply { deleteRecursively(); mkdirs() }
    private var shot = 0

    /** The gallery pick waiting for a pick: step, and the activity that asked for it. */
    private var pick: Pair<Activity, Intent>? = null

    /** The activity whose permission request waits for an allow or deny step. */
    private var asking: Activity? = null

    @Test
    fun run() {
        Class.forName("backend.BackendServer").getMethod("shared").invoke(null)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 300) }
        // A device has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2b8c0d9e7a6b41")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("link")?.let { launch.data = Uri.parse(it) }
        start(launch)
        settle()
        capture("start")
        val steps = System.getProperty("steps", "").split(';', '\n').map { it.trim() }.filter { it.isNotEmpty() }
        for (step in steps) run(step)
        // -Dsteps.file=F: the app keeps running and takes each line appended to F as a step, until a line "quit"
        // (or 10 idle minutes), so steps can follow what the screen and the backend's log show.
        val file = System.getProperty("steps.file")?.let { File(it) } ?: return
        var done = 0
        var idle = 0
        while (idle < 6000) {
            val lines = if (file.exists()) file.readLines().map { it.trim() }.filter { it.isNotEmpty() } else emptyList()
            if (lines.size > done) {
                val step = lines[done++]
                if (step == "quit") return
                run(step)
                idle = 0
            } else {
                tick(100)
                idle++
            }
        }
    }

    private fun run(step: String) {
        println("step: $step")
        perform(step)
        settle()
        capture(step)
    }

    private fun perform(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "tap" -> clickable(find(arg) ?: error("no view '$arg' on screen")).performClick()
            "type" -> (find(arg.substringBefore('='))?.let { field -> views(field).firstOrNull { it is EditText } } as? EditText
                ?: error("no field '${arg.substringBefore('=')}'"))
                .setText(arg.substringAfter('='))
            "pick" -> {
                val (activity, request) = pick ?: error("no gallery pick is open")
                val file = File(arg).takeIf { it.isFile } ?: error("no file '$arg'")
                pick = null
                shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file.absoluteFile)))
            }
            "allow", "deny" -> {
                val activity = asking ?: error("no permission request is open")
                asking = null
                val request = shadowOf(activity).lastRequestedPermission
                val names = request.requestedPermissions
                if (verb == "allow") shadowOf(app).grantPermissions(*names)
                val result = if (verb == "allow") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                activity.onRequestPermissionsResult(request.requestCode, names, IntArray(names.size) { result })
            }
            "back" -> {
                // As on a phone, back goes to the top window: a dialog or pop-up takes the key first.
                val window = windows().lastOrNull()
                if (window == null || window == top()?.window?.decorView) top()?.onBackPressed()
                else for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) window.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
            }
            "wait" -> repeat((arg.toDouble() * 10).toInt()) { tick(100) }
            else -> error("unknown step '$step'")
        }
    }

    /** Lets the main looper, the background threads and the clock move on, starting and finishing activities. */
    private fun settle() = repeat(20) { tick(100) }

    private fun tick(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
        pumpActivities()
    }

    private fun start(intent: Intent) {
        val name = intent.component?.takeIf { it.packageName == app.packageName }?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }?.name
        if (name == null) {
            // Another app's screen (gallery, browser, settings): a phone opens that app and this run goes on.
            println("outside: ${intent.action} ${intent.dataString.orEmpty()}")
            if (intent.action == Intent.ACTION_PICK) pick = top()!! to intent
            if (intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                asking = top()
                println("permission asked: ${shadowOf(asking).lastRequestedPermission.requestedPermissions.joinToString()} (allow or deny)")
            }
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.get().finish() }
        val existing = stack.firstOrNull { it.get().javaClass.name == name && !it.get().isFinishing }
        if (existing != null && (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 ||
                    app.packageManager.getActivityInfo(existing.get().componentName, 0).launchMode != 0)) {
            stack.subList(stack.indexOf(existing) + 1, stack.size).forEach { it.get().finish() }
            pumpActivities()
            existing.newIntent(intent)
            return
        }
        top()?.let { stack.last().pause().stop() }
        @Suppress("UNCHECKED_CAST")
        stack += Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
    }

    private fun pumpActivities() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: stack.firstNotNullOfOrNull { shadowOf(it.get()).nextStartedActivity }
            if (next == null) break
            start(next)
        }
        var topFinished = false
        for (c in stack.toList()) {
            if (c.get().isFinishing || c.get().isDestroyed) {
                if (c == stack.last()) topFinished = true
                if (!c.get().isDestroyed) c.pause().stop().destroy()
                stack.remove(c)
            }
        }
        if (topFinished) stack.lastOrNull()?.restart()?.resume()
    }

    private fun top(): Activity? = stack.lastOrNull()?.get()

    /** The windows of the top activity (its own, then its dialogs and pop-ups as they opened), bottom first. */
    private fun windows(): List<View> {
        val activity = top() ?: return emptyList()
        val decor = activity.window.decorView
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        // A pop-up made with another context still hangs on the activity's window token.
        val over = views.filter {
            it != decor && it.isShown && (activityOf(it.context) == activity ||
                    (it.layoutParams as? WindowManager.LayoutParams)?.token == decor.applicationWindowToken)
        }
        return listOf(decor).filter { it.isShown } + over
    }

    private fun activityOf(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activityOf(context.baseContext)
        else -> null
    }

    /** The view for a step, top window first; in a window, one on screen (not on a page off screen) first. */
    private fun find(spec: String): View? {
        for (root in windows().reversed()) {
            val all = views(root)
            val found = if (spec.startsWith("id/")) {
                val id = app.resources.getIdentifier(spec.substring(3), "id", app.packageName)
                all.filter { it.id == id }
            } else {
                all.filter { it is TextView && it.text.toString() == spec } +
                        all.filter { it is TextView && (it.text.contains(spec) || (it.hint?.contains(spec) == true)) }
            }
            (found.firstOrNull { it.getGlobalVisibleRect(Rect()) } ?: found.firstOrNull())?.let { return it }
        }
        return null
    }

    private fun clickable(view: View): View {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: view
    }

    private fun views(root: View): List<View> =
        if (!root.isShown) emptyList()
        else listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun capture(step: String) {
        val name = String.format("%02d", shot++)
        val windows = windows()
        val base = windows.firstOrNull() ?: top()?.window?.decorView
        val width = base?.width?.takeIf { it > 0 } ?: 360
        val height = base?.height?.takeIf { it > 0 } ?: 740
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        for (w in windows) {
            val lp = w.layoutParams as? WindowManager.LayoutParams
            if (lp != null && w != base && lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val gravity = lp?.gravity ?: Gravity.CENTER
            val x = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.LEFT -> lp!!.x.toFloat()
                Gravity.RIGHT -> (width - w.width - lp!!.x).toFloat()
                else -> (width - w.width) / 2f + (lp?.x ?: 0)
            }
            val y = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.TOP -> lp!!.y.toFloat()
                Gravity.BOTTOM -> (height - w.height - lp!!.y).toFloat()
                else -> (height - w.height) / 2f + (lp?.y ?: 0)
            }
            canvas.save()
            // As the window manager does, a window is kept on the screen.
            canvas.translate(if (w == base) 0f else x.coerceIn(0f, (width - w.width).coerceAtLeast(0).toFloat()),
                if (w == base) 0f else y.coerceIn(0f, (height - w.height).coerceAtLeast(0).toFloat()))
            w.draw(canvas)
            canvas.restore()
        }
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = windows.flatMap { views(it) }.filterIsInstance<TextView>().filter { it.getGlobalVisibleRect(Rect()) }
            .mapNotNull { tv -> tv.text?.toString()?.takeIf { it.isNotBlank() } ?: tv.hint?.let { "($it)" } }
        val toast = ShadowToast.getTextOfLatestToast()
        val report = buildString {
            appendLine("after: $step")
            appendLine("activity: ${top()?.javaClass?.simpleName}")
            texts.forEach { appendLine(it) }
            if (toast != null) appendLine("toast: $toast")
        }
        File(out, "$name.txt").writeText(report)
        print(report)
        println("screen: ${File(out, "$name.png").path}")
    }
}
