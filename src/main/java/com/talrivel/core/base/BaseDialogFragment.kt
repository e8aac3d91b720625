/*
 * Provides the shared setup for dialog fragments bound through a ViewBinding. onCreate picks the
 * theme, and onCreateView styles the dialog window before the constructor's layout is inflated.
 * onViewCreated then builds the binding, the loading helper and optional page state, calls
 * initView, and applies cancelability. Subclasses customise the dialog through theme, position,
 * cancel and page-state hooks. showSafely and dismissSafely skip showing and dismissing in the
 * lifecycle states their checks exclude.
 */
package com.talrivel.core.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.WuLongJuChang.playlet.R
import com.solnozo.base.LoadingDialogHelper
import com.talrivel.playlet.dialog.UpdateDialog

abstract class BaseDialogFragment<VB : ViewBinding>(layoutId: Int) : DialogFragment(layoutId) {

    lateinit var binding: VB
    var pageState: com.github.mminng.pagestate.a? = null
    lateinit var _loadingDialog: LoadingDialogHelper

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun showLoadFailed(dialog: BaseDialogFragment<*>, message: String = "加载失败") {
            dialog.pageState?.d(0, message)
        }
    }

    open fun isCanceledOnTouchOutside(): Boolean {
        // LoadingDialog instances cannot be dismissed by touching outside; every other subclass
        // can unless it overrides this.
        return this !is LoadingDialog
    }

    open fun isDialogCancelable(): Boolean {
        // Applied in onViewCreated as isCancelable, so an UpdateDialog cannot be cancelled by back
        // press or outside touch.
        return this !is UpdateDialog
    }

    /**
     * -1 means no custom theme; onCreate then falls back to R.style.BaseDialogTheme.
     */
    open fun getThemeResId(): Int = -1

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val theme = if (getThemeResId() == -1) {
            R.style.BaseDialogTheme
        } else {
            getThemeResId()
        }
        setStyle(STYLE_NO_TITLE, theme)
    }

    /**
     * 设置显示位置,默认中间
     */
    open fun getDialogPosition(): Int = -1

    /**
     * 设置背景和显示位置
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.run {
            window?.run {
                // 设置透明背景
                setBackgroundDrawable((ColorDrawable(Color.TRANSPARENT)))
                // 1 puts the window at the top and 2 at the bottom, each with its own animation;
                // any other value, including the default -1, leaves gravity and animation
                // unchanged.
                when (getDialogPosition()) {
                    1 -> {
                        setWindowAnimations(R.style.TopDialogAnimation)
                        attributes?.gravity = Gravity.TOP
                    }

                    2 -> {
                        setWindowAnimations(R.style.BottomDialogAnimation)
                        attributes?.gravity = Gravity.BOTTOM
                    }

                    else -> {

                    }
                }
            }
            setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        }
        // The DialogFragment(layoutId) constructor makes the superclass inflate that layout here.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    abstract fun createBinding(view: View): VB

    abstract fun initView()

    fun showLoadFailed(message: String = "加载失败") = showLoadFailed(this, message)

    open fun getPageStateView(): View? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _loadingDialog.release()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = createBinding(view)
        // childFragmentManager nests the loading dialog under this dialog, and onDestroyView
        // releases it.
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
                }.a()

            pageState?.a?.setReloadListener { onReload() }
        }
        initView()
        //set properties
        isCancelable = isDialogCancelable()

    }

    fun dismissSafely() {
        // requireActivity is reached only after the activity null check; a dialog that is not
        // visible is left alone.
        if (activity != null && !requireActivity().isFinishing && isVisible) {
            dismissAllowingStateLoss()
        }
    }

    /** Shows the dialog unless it is already added or the manager has saved its state. */
    fun showSafely(manager: FragmentManager) {
        if (!isAdded && !manager.isStateSaved) {
            show(manager, javaClass.simpleName)
        }
    }

    fun dismissLoading() {
        _loadingDialog.dismiss()
    }

    open fun onReload() {}
}
