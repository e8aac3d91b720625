/*
 * Shows a web page whose title and address arrive as the TITLE and URL intent extras, with a back
 * button that finishes the activity. initView builds the AgentWeb instance and starts loading, and
 * the pause, resume and destroy callbacks forward to its web lifecycle around the platform
 * callback.
 */
package com.talrivel.playlet.my

import android.view.KeyEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.WuLongJuChang.playlet.R
import com.just.agentweb.AgentWeb
import com.talrivel.core.base.BaseActivity
import com.talrivel.playlet.databinding.ActivityWebBrowseBinding

class WebBrowserActivity : BaseActivity<ActivityWebBrowseBinding>() {
    /**
     * Set only in initView; every override below reads it, so reaching one before initView runs
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var _agentWeb: AgentWeb

    override fun createBinding(): ActivityWebBrowseBinding =
        ActivityWebBrowseBinding.inflate(layoutInflater)

    override fun initView() {
        val title = intent.getStringExtra("TITLE")
        val url = intent.getStringExtra("URL")
        // A missing extra gives null, which leaves the title text empty.
        binding.webBrowserTitle.text = title
        binding.webBrowserBack.setOnClickListener { finish() }
        // The web view fills webBrowserRoot through match_parent layout params. A
        // main-frame load error shows the page_state_error layout.
        _agentWeb = AgentWeb.with(this@WebBrowserActivity)
            .setAgentWebParent(binding.webBrowserRoot, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            .useDefaultIndicator(ContextCompat.getColor(context, R.color.color_main))
            .setMainFrameErrorView(R.layout.layout_page_state_error, R.id.page_state_error_click)
            .createAgentWeb()
            .ready()
            .go(url)
    }

    override fun onDestroy() {
        com.just.agentweb.g.a(this@WebBrowserActivity)
        _agentWeb.a()
        _agentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When _agentWeb.b(keyCode) returns true the key is reported handled; otherwise the
        // activity's default key handling applies.
        return if (_agentWeb.b(keyCode)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        _agentWeb.webLifeCycle.onPause()
        super.onPause()
    }


    override fun onResume() {
        _agentWeb.webLifeCycle.onResume()
        super.onResume()
    }
}
