/*
 * Runs the search screen, switching one container between a content fragment (tab 0) and a result
 * fragment (tab 1) that is created on the first search. Every non-blank change to the field calls
 * doSearch and shows results, and blank text returns to tab 0. A keyboard or button submit calls
 * doSearch with setText true, which only writes the keyword into the field. The text change that
 * follows does the search, and syncContentPending carries the request to record history across
 * that round trip.
 */
package com.talrivel.playlet.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.utils.EmojiInputFilter
import com.talrivel.playlet.databinding.ActivitySearchBinding
import com.talrivel.playlet.search.fragment.SearchContentFragment
import com.talrivel.playlet.search.fragment.SearchResultFragment
import com.talrivel.playlet.utils.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchActivity : BaseActivity<ActivitySearchBinding>() {

    object SearchLauncher {
        fun start(context: FragmentActivity, keyword: String) {
            context.startActivity(Intent(context, SearchActivity::class.java).apply {
                putExtra("KEYWORD", keyword)
            })
        }
    }

    val contentFragment = SearchContentFragment().apply { arguments = Bundle() }
    private lateinit var resultFragment: SearchResultFragment
    /**
     * Indexed by tab number: position 0 is the content fragment, and position 1 exists only once a
     * result fragment has been added or restored, so showTab(RESULT_TAB) must come after that.
     */
    private val fragments = mutableListOf<Fragment>(contentFragment)
    /**
     * -1 means no tab is shown yet, so the first showTab finds nothing to hide.
     */
    private var currentTab = -1
    private var syncContentPending = false

    override fun createBinding(): ActivitySearchBinding = ActivitySearchBinding.inflate(layoutInflater)

    override fun initView() {
        showTab(HOME_TAB)
        binding.searchBack.setOnClickListener(SearchClickListener(this, 0))
        binding.searchEdit.filters = arrayOf(EmojiInputFilter())
        val keyword = intent.getStringExtra("KEYWORD")
        binding.searchEdit.hint = if (TextUtils.isEmpty(keyword)) getString(R.string.please_enter_keyword) else keyword
        binding.searchEdit.setOnEditorActionListener(SearchEditorActionListener(this))

        // The search button submits the field like the keyboard's search action.
        binding.searchGo.setOnClickListener {
            SearchEditorActionListener(this).onEditorAction(binding.searchEdit, EditorInfo.IME_ACTION_SEARCH, null)
        }
        binding.searchEditState.setOnClickListener(SearchClickListener(this, 1))
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Whitespace-only text counts as blank, so it shows the search icon and the
                // content tab; clearing the field through SearchClickListener also lands here.
                if (s.isBlank()) {
                    binding.searchEditState.setImageResource(R.drawable.icon_search_main)
                    showTab(HOME_TAB)

                } else {
                    binding.searchEditState.setImageResource(R.drawable.icon_search_clear)
                    // The pending flag is set once by an editor search, so only that text change records the keyword
                    doSearch(s.toString(), false, syncContentPending)
                    syncContentPending = false
                }
            }
        })

        // Runs in lifecycleScope, so the delayed focus and keyboard request are cancelled if the
        // activity is destroyed within the 300 ms.
        lifecycleScope.launch {
            delay(300)
            binding.searchEdit.requestFocus()
            binding.searchEdit.isFocusableInTouchMode = true
            showKeyboard(binding.searchEdit)
        }
    }

    /**
     * Each fragment is added once, tagged with its index, and afterwards only hidden or shown, so
     * its state survives switching; commitAllowingStateLoss lets the switch run even after state
     * is saved.
     */
    fun showTab(m: Int) {
        if (currentTab == m) return
        val previous = supportFragmentManager.findFragmentByTag(currentTab.toString())
        val current = fragments[m]
        supportFragmentManager.beginTransaction().apply {
            previous?.let { hide(it) }
            if (!current.isAdded) add(R.id.search_container, current, m.toString())
            show(current)
            commitAllowingStateLoss()
        }
        currentTab = m
    }

    fun doSearch(keyword: String, setText: Boolean, shouldUseHistory: Boolean): Boolean {
        if (keyword.isBlank()) {
            // The toast's return value is dropped and false is returned, leaving
            // syncContentPending unchanged.
            return ToastUtils.showToast(getString(R.string.please_enter_keyword))
                .let { false }
        }
        syncContentPending = shouldUseHistory
        // setText fires afterTextChanged at once, which calls back here with setText false and the
        // pending flag, so the search runs there before the keyboard is hidden.
        if (setText) {
            binding.searchEdit.setText(keyword)
            binding.searchEdit.setSelection(keyword.length)
            hideKeyboard(binding.searchEdit)
            binding.searchEdit.clearFocus()
            return true
        }
        // The result fragment is looked up by tag rather than through the lateinit field, which is
        // unset before the first search and after a recreation, when the restored fragment is
        // taken back into the field and the list.
        val exist = supportFragmentManager.findFragmentByTag(RESULT_TAB.toString())
        if (exist != null) {
            resultFragment = exist as SearchResultFragment
            // Size 1 means only the content fragment is listed, as after a recreation, so the
            // restored result fragment is appended to make index 1 valid.
            if (fragments.size == RESULT_TAB) fragments.add(resultFragment)
            resultFragment.searchKeyword(keyword)
            if (shouldUseHistory) contentFragment.addHistory(keyword)
            showTab(RESULT_TAB)
        } else {
            // A new fragment is not attached yet, so the keyword goes into its arguments instead
            // of through searchKeyword.
            resultFragment = SearchResultFragment().apply {
                arguments = Bundle().apply { putString("KEYWORD", keyword) }
            }
            fragments.add(resultFragment)
            if (shouldUseHistory) contentFragment.addHistory(keyword)
            showTab(RESULT_TAB)
        }
        return true
    }

    companion object {
        private const val HOME_TAB = 0
        private const val RESULT_TAB = 1
    }
}
