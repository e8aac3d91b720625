// Stand-in for AgentWeb (com.just.agentweb, not served by Maven), under the names its callers use: d is the web holder
// (d.a() a builder, d.b() a common builder), AgentWeb the same under its full name, g.a(context) clears the web cache.
// It loads the URL in a WebView inside the given parent, shows the error layout on a main-frame error (its retry view
// reloads), and b(keyCode) takes the back key back through the page history.
package com.just.agentweb

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import java.io.File

/** What to build: a host activity, b parent, c show a progress indicator, d layout params, e indicator colour,
 *  f error layout, g its retry view id, h spare setting. */
class AgentBuilder {
    var a: Activity? = null
    var b: ViewGroup? = null
    var c: Boolean = false
    var d: ViewGroup.LayoutParams? = null
    var e: Int = -1
    var f: Int = 0
    var g: Int = 0
    var h: Int = 0

    fun setAgentWebParent(parent: ViewGroup, params: ViewGroup.LayoutParams): AgentBuilder = apply { b = parent; d = params }
    /**
     * Only stored: nothing draws an indicator, whereas AgentWeb shows a progress bar.
     */
    fun useDefaultIndicator(color: Int): AgentBuilder = apply { c = true; e = color }
    fun setMainFrameErrorView(layout: Int, clickId: Int): AgentBuilder = apply { f = layout; g = clickId }
    fun createAgentWeb(): PreAgentWeb = PreAgentWeb(this)
}

class CommonBuilder {
    var a: AgentBuilder? = null
    fun a(): PreAgentWeb = PreAgentWeb(a!!)
}

/** A built web view not yet loading. */
class PreAgentWeb(private val builder: AgentBuilder) {
    private val web = AgentWeb(builder)

    fun b(): PreAgentWeb = this
    fun ready(): PreAgentWeb = this
    fun a(url: String?): d = go(url)
    fun go(url: String?): AgentWeb = web.also { it.load(url) }
}

/** The WebView's lifecycle: a is the WebView, a() destroys it. */
class WebLifeCycle(@JvmField var a: WebView?) {
    fun onPause() {
        // Unlike AgentWeb, this does not pause the WebView timers.
        a?.onPause()
    }

    fun onResume() {
        a?.onResume()
    }

    fun onDestroy() = a()

    fun a() {
        val view = a ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        view.destroy()
        a = null
    }
}

open class d internal constructor(builder: AgentBuilder) {
    private val parent: ViewGroup = builder.b!!
    /**
     * Default WebView settings keep JavaScript off; AgentWeb's defaults turn it on.
     */
    private val webView = WebView(builder.a ?: parent.context)
    private var errorView: View? = null
    val l_3 = WebLifeCycle(webView)
    val webLifeCycle: WebLifeCycle get() = l_3

    init {
        val frame = FrameLayout(parent.context)
        frame.addView(webView, FrameLayout.LayoutParams(-1, -1))
        if (builder.f != 0) {
            val error = LayoutInflater.from(parent.context).inflate(builder.f, frame, false)
            error.visibility = View.GONE
            error.findViewById<View>(builder.g)?.setOnClickListener {
                error.visibility = View.GONE
                webView.reload()
            }
            frame.addView(error)
            errorView = error
        }
        parent.addView(frame, builder.d ?: ViewGroup.LayoutParams(-1, -1))
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) errorView?.visibility = View.VISIBLE
            }
        }
    }

    internal fun load(url: String?) {
        if (!url.isNullOrEmpty()) webView.loadUrl(url)
    }

    /** Clears the web view's cache and history. */
    fun a() {
        l_3.a?.apply {
            clearCache(true)
            clearHistory()
        }
    }

    /** The back key goes back in the page history while there is one; true when it was used. */
    fun b(keyCode: Int): Boolean {
        val view = l_3.a ?: return false
        if (keyCode == KeyEvent.KEYCODE_BACK && view.canGoBack()) {
            view.goBack()
            return true
        }
        return false
    }

    companion object {
        fun a(): AgentBuilder = AgentBuilder()
        fun b(): CommonBuilder = CommonBuilder()
    }
}

class AgentWeb internal constructor(builder: AgentBuilder) : d(builder) {
    companion object {
        fun with(activity: Activity): AgentBuilder = AgentBuilder().apply { a = activity }
        fun b(): CommonBuilder = CommonBuilder()
    }
}

/** Web settings: a(context) deletes the app's WebView cache folders. */
object g {
    @JvmStatic
    fun a(context: Context) {
        for (name in listOf("WebView", "org.chromium.android_webview")) File(context.cacheDir, name).deleteRecursively()
    }
}
