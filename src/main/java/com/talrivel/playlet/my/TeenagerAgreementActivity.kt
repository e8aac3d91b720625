/*
 * Shows a web page inside the activity's root layout through the AgentWeb library. The AgentWeb
 * instance is built and pointed at the page in initView and kept in _agentWeb. onPause, onResume
 * and onDestroy then act on that instance, so they depend on initView having run first, because
 * the field is lateinit.
 */
package com.talrivel.playlet.my

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.WuLongJuChang.playlet.R
import com.just.agentweb.AgentWeb
import com.talrivel.core.base.BaseActivity
import com.talrivel.playlet.databinding.ActivityTeenagerAgreementBinding

class TeenagerAgreementActivity : BaseActivity<ActivityTeenagerAgreementBinding>() {
    private lateinit var _agentWeb: AgentWeb

    override fun createBinding(): ActivityTeenagerAgreementBinding {
        return ActivityTeenagerAgreementBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val agentBuilder = AgentWeb.with(this)
        agentBuilder.b = binding.teenagerAgreementRoot
        // The web view fills the root container in both width and height.
        agentBuilder.d = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        val color = ContextCompat.getColor(this, R.color.color_main)
        agentBuilder.c = true
        agentBuilder.e = color
        val commonBuilder = AgentWeb.b()
        commonBuilder.a = agentBuilder
        agentBuilder.f = R.layout.layout_page_state_error
        agentBuilder.g = R.id.page_state_error_click
        val preAgentWeb = commonBuilder.a()
        preAgentWeb.b()
        // go starts loading the page and returns the instance that the lifecycle callbacks below
        // use.
        _agentWeb = preAgentWeb.go("https://app.example/pages/agreement/ChildrenMsg")
    }

    override fun onPause() {
        // The web view is paused before super.onPause. pauseTimers affects every WebView in the
        // process, not only this one.
        _agentWeb.l_3.a?.let { webView ->
            webView.onPause()
            webView.pauseTimers()
        }
        super.onPause()
    }

    override fun onResume() {
        // Undoes the pause from onPause, so timers stopped there run again when the page returns
        // to the foreground.
        _agentWeb.l_3.a?.let { webView ->
            webView.onResume()
            webView.resumeTimers()
        }
        super.onResume()
    }

    override fun onDestroy() {
        com.just.agentweb.g.a(this)
        // These clean-up calls run before super.onDestroy, while the activity and _agentWeb are
        // still in place.
        _agentWeb.a()
        _agentWeb.l_3.a()
        super.onDestroy()
    }

    companion object Launcher {
        /**
         * Opens the page with a plain explicit Intent that carries no extras.
         */
        fun startActivity(activity: Activity) {
            with(activity) {
                startActivity(Intent(this, TeenagerAgreementActivity::class.java))
            }
        }
    }

}
