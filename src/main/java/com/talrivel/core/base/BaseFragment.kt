/*
 * Provides the shared setup for fragments bound through a ViewBinding and inflated from the
 * constructor's layout. onViewCreated is final and builds the binding, a loading helper on the
 * child fragment manager, and optional page state before calling initView; onDestroyView releases
 * the helper. firstResume is updated in onResume and stays true afterwards only for
 * ChoiceTypeFragment.
 */
package com.talrivel.core.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.WuLongJuChang.playlet.R
import com.solnozo.base.LoadingDialogHelper
import com.talrivel.playlet.choice.ChoiceTypeFragment

abstract class BaseFragment<VB : ViewBinding>(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /**
     * True until the first onResume; after that it stays true only when isChoiceTypeFragment
     * returns true.
     */
    var firstResume = true

    lateinit var binding: VB
    var pageState: com.github.mminng.pagestate.a? = null
    /**
     * Recreated on every onViewCreated, so a fragment whose view is rebuilt gets a fresh helper
     * after the previous one was released.
     */
    lateinit var _loadingDialog: LoadingDialogHelper

    fun getStatusBarHeight(): Int {
        var result = 0
        //这里需要注意的是当 arg1 为 "status_bar_height" 时，arg2 为 "dimen"
        val resourceId =
            this.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = this.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    abstract fun createBinding(view: View): VB

    abstract fun initView()

    fun showLoading() {
        _loadingDialog.show()
    }

    open fun getPageStateView(): View? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _loadingDialog.release()
    }

    open fun isChoiceTypeFragment(): Boolean {
        return this is ChoiceTypeFragment
    }

    override fun onResume() {
        super.onResume()
        if (firstResume){
            // Example: an ordinary fragment reads true on its first resume and false afterwards;
            // once false, later resumes never reset it.
            firstResume = (isChoiceTypeFragment())
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = createBinding(view)
        _loadingDialog = LoadingDialogHelper(childFragmentManager)
        //页面状态
        val pageStateView = getPageStateView()
        if (null != pageStateView) {
            pageState = com.github.mminng.pagestate.a.a(pageStateView)
                .apply {
                    b = R.layout.layout_page_state_loading
                    c = R.layout.layout_page_state_empty
                    f = R.id.page_state_empty_icon
                    g = R.id.page_state_empty_text
                    h = R.id.page_state_empty_click
                    d = R.layout.layout_page_state_error
                    i = R.id.page_state_error_icon
                    j = R.id.page_state_error_text
                    k = R.id.page_state_error_click
                    e = R.layout.layout_page_state_error_dark
                    l = R.id.page_state_error_click_dark
                }.a()
            pageState?.a?.setReloadListener { onReload() }
        }

        // Runs last, once binding, the loading helper and pageState are set.
        initView()
    }

    fun dismissLoading() {
        _loadingDialog.dismiss()
    }

    open fun onReload() {}
}
