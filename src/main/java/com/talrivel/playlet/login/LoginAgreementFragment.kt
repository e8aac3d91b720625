/*
 * Hosts one agreement web page, loaded from the URL passed to newInstance, inside the binding's
 * frame layout. initView sets fields on builder objects with a full-size layout, the app's main
 * color and an error page layout, then loads the URL and keeps the result in _agentWeb. The pause,
 * resume and destroy callbacks forward to members of _agentWeb, and LoginAgreementActivity reads
 * it to pass key presses to the page.
 */
package com.talrivel.playlet.login

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.WuLongJuChang.playlet.R
import com.just.agentweb.d
import com.just.agentweb.g
import com.talrivel.core.base.BaseFragment
import com.talrivel.playlet.databinding.FragmentLoginAgreementBinding

class LoginAgreementFragment : BaseFragment<FragmentLoginAgreementBinding>(R.layout.fragment_login_agreement) {

    /**
     * lateinit, so reading it before initView assigns it throws
     * UninitializedPropertyAccessException; the host activity reads it in onKeyDown.
     */
    lateinit var _agentWeb: d

    override fun createBinding(view: View): FragmentLoginAgreementBinding = FragmentLoginAgreementBinding.bind(view)

    override fun initView() {
        // A missing bundle or a missing key both give an empty URL.
        val url = arguments?.getString(URL, "") ?: ""
        // Fails at once when the fragment is detached, since the builder is given the host
        // activity.
        val hostActivity = activity ?: throw NullPointerException("activity can not be null .")
        // Web view builder: host, parent container, progress indicator color and error page
        val agentBuilder = d.a().apply {
            c = true
            d = null
            e = -1
            a = hostActivity
            h = 1
        }
        val parent = binding.frameLayout
        // -1 is MATCH_PARENT, so the page fills the frame both ways.
        val layoutParams = FrameLayout.LayoutParams(-1, -1)
        agentBuilder.b = parent
        agentBuilder.d = layoutParams
        // Resolved against the activity, so it follows the activity's theme and resources.
        val indicatorColor = ContextCompat.getColor(requireActivity(), R.color.color_main)
        agentBuilder.c = true
        agentBuilder.e = indicatorColor
        val commonBuilder = d.b()
        commonBuilder.a = agentBuilder
        agentBuilder.f = R.layout.layout_page_state_error
        agentBuilder.g = R.id.page_state_error_click
        val preAgentWeb = commonBuilder.a()
        preAgentWeb.b()
        _agentWeb = preAgentWeb.a(url)
    }

    override fun onDestroyView() {
        g.a(requireActivity())
        _agentWeb.a()
        _agentWeb.l_3.a()
        super.onDestroyView()
    }

    override fun onPause() {
        // The ?. skips both calls when that member is null.
        _agentWeb.l_3.a?.apply {
            onPause()
            pauseTimers()
        }
        super.onPause()
    }

    override fun onResume() {
        _agentWeb.l_3.a?.apply {
            onResume()
            resumeTimers()
        }
        super.onResume()
    }

    companion object {

        private const val URL = "URL"

        /**
         * The URL travels in the arguments bundle and is read back in initView.
         */
        fun newInstance(url: String): LoginAgreementFragment = LoginAgreementFragment().apply {
            arguments = Bundle().apply {
                putString(URL, url)
            }
        }
    }
}
