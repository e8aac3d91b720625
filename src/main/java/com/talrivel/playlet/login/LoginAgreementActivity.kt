/*
 * Shows the user agreement and the privacy policy as two web pages in a ViewPager2 with tabs, and
 * opens on the page picked by the launcher's which extra. initView asks LoginViewModel for base
 * config and then collects its result flow. Loading shows a spinner. Success builds one
 * LoginAgreementFragment for each returned URL and installs the adapter, and Failure only hides
 * the spinner. A page-change callback records the visible page in currentPage, and onKeyDown uses
 * it to offer key presses to that page's fragment before the default handling.
 */
package com.talrivel.playlet.login

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.http.Result
import com.talrivel.core.widget.TabView
import com.talrivel.playlet.databinding.ActivityLoginAgreementBinding
import com.talrivel.playlet.login.viewmodel.LoginViewModel
import kotlinx.coroutines.launch

class LoginAgreementActivity : BaseActivity<ActivityLoginAgreementBinding>() {

    private val viewModel: LoginViewModel by viewModels()
    /**
     * Filled only when base config succeeds, with index 0 the agreement page and index 1 the
     * privacy page; it stays empty while loading or after failure, which onKeyDown handles through
     * getOrNull.
     */
    private val fragments = arrayListOf<Fragment>()
    /**
     * Index of the shown page, updated by the pager callback; it holds 0 until a page is selected.
     */
    private var currentPage = NO_REQUEST

    override fun createBinding(): ActivityLoginAgreementBinding =
        ActivityLoginAgreementBinding.inflate(layoutInflater)

    override fun initView() {
        // 0 picks the user agreement and 1 the privacy policy, matching the order of addTab and of
        // fragments; a missing extra falls back to 0.
        val which = intent.getIntExtra(WHICH, NO_REQUEST)
        viewModel.getBaseConfig()

        binding.loginAgreementBack.setOnClickListener {
            finish()
        }
        val tabBuilder = TabView.TabViewBuilder().apply {
            selectedTextColor = R.color.color_1a1a1a
            normalTextColor = R.color.color_1a1a1a
            selectedTextSize = 18f
            normalTextSize = 17f
            indicatorRes = R.drawable.indicator
            indicatorWidth = 23f
            viewPager = binding.loginAgreementViewpager
        }
        binding.loginAgreementTab.apply {
            builder = tabBuilder
            addTab(getString(R.string.user_agreement))
            addTab(getString(R.string.privacy_policy))
            build()
        }
        binding.loginAgreementTab.selectTab(which)
        binding.loginAgreementViewpager.apply {
            // Swiping is off, so pages change only through code such as setCurrentItem; a limit of
            // 2 keeps both pages created.
            isUserInputEnabled = false
            offscreenPageLimit = 2
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPage = position
                }
            })
        }

        lifecycleScope.launch {
            viewModel.baseConfigStateFlow.collect { result ->
                if (result is Result.Loading) {
                    showLoading()
                } else if (result is Result.Success) {
                    dismissLoading()
                    fragments.add(LoginAgreementFragment.newInstance(result.value.agreementUrl))
                    fragments.add(LoginAgreementFragment.newInstance(result.value.privacyAgreementUrl))
                    binding.loginAgreementViewpager.apply {
                        adapter = object : FragmentStateAdapter(this@LoginAgreementActivity) {
                            override fun createFragment(position: Int): Fragment =
                                fragments[position]

                            // Fixed at 2, matching the two fragments added just above.
                            override fun getItemCount(): Int = 2
                        }
                    }
                    // Runs only after the adapter is set, because the pager has no items to select
                    // before that; for example, which = 1 opens the privacy policy page.
                    binding.loginAgreementViewpager.setCurrentItem(which)
                } else if (result is Result.Failure) {
                    dismissLoading()
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Before config succeeds the list is empty, so getOrNull gives null and the key goes
        // straight to super.
        val fragment = fragments.getOrNull(currentPage) as? LoginAgreementFragment
        if (fragment != null && fragment._agentWeb.b(keyCode)) {
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    object Launcher {

        /**
         * Pass 0 to open the user agreement or 1 to open the privacy policy.
         */
        fun start(context: Context, which: Int) {
            context.startActivity(Intent(context, LoginAgreementActivity::class.java).apply {
                putExtra(WHICH, which)
            })
        }
    }

    companion object {
        private const val WHICH = "WHICH"
        private const val NO_REQUEST = 0
    }
}
