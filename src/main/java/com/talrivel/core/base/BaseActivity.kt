/*
 * Provides the shared setup for activities bound through a ViewBinding. onCreate is final and
 * fixes the order: status bar styling, binding inflation, loading helper creation, optional
 * page-state wiring, and finally the subclass's initView. Subclasses hook in through
 * createBinding, initView, getPageStateView and onReload. showLoading and dismissLoading delegate
 * to a LoadingDialogHelper that is released in onDestroy. Permission results are also handled in a
 * final method: they are sorted into granted, denied and no-longer-asked lists and handed to a
 * callback object looked up by request code.
 */
package com.talrivel.core.base

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBinding
import com.WuLongJuChang.playlet.R
import android.widget.Toast
import com.gyf.immersionbar.ImmersionBar
import com.solnozo.base.LoadingDialogHelper
import com.zyq.easypermission.c
import com.zyq.easypermission.d

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {


    companion object {
        @JvmStatic
        fun showMessage(activity: BaseActivity<*>, message: String) {
            // Does nothing for activities whose getPageStateView returned null.
            activity.pageState?.d(0, message)
        }
    }

    lateinit var context: Context

    lateinit var binding: VB
    /**
     * Stays null unless getPageStateView returns a view during onCreate.
     */
    var pageState: com.github.mminng.pagestate.a? = null
    /**
     * Created in onCreate; because it is lateinit, using it before then throws.
     */
    lateinit var _loadingDialog: LoadingDialogHelper

    /** 加载layout */
    abstract fun createBinding(): VB

    /**
     * 子类调用Activity相关
     */
    abstract fun initView()

    /**
     * 关闭软键盘
     */
    fun hideKeyboard(v: View) {
        val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * 弹起软键盘
     */
    fun showKeyboard(v: View) {
        val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * set keep screen on
     */
    fun setKeepScreenOn(keepOn: Boolean) {
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    fun getStatusBarHeight(): Int {
        var result = 0
        //这里需要注意的是当 arg1 为 "status_bar_height" 时，arg2 为 "dimen"
        val resourceId =
            this.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is not found, so the height then falls back to
        // 0.
        if (resourceId > 0) {
            result = this.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Final so subclasses cannot reorder setup; initView runs last, when binding, context, the
     * loading helper and pageState are all ready.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //状态栏样式：白色背景、键盘适配
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColorInt(Color.parseColor("#FFFFFF"))
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .init()
        binding = createBinding()
        setContentView(binding.root)
        context = this
        // Uses the activity's fragment manager, so the loading dialog is added at activity level.
        _loadingDialog = LoadingDialogHelper(supportFragmentManager)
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
            // Reload requests from the page-state view are routed to onReload, which subclasses
            // override.
            pageState?.a?.setReloadListener { onReload() }
        }

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending show or dismiss posts so they cannot run after the activity is gone.
        _loadingDialog.release()
    }

    open fun getPageStateView(): View? {
        return null
    }

    fun showLoading() {
        _loadingDialog.show()
    }

    fun dismissLoading() {
        _loadingDialog.dismiss()
    }

    open fun onReload() {}

    final override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // it.c is dismissed if showing before any early return, so this happens even for request
        // code 0 or when no callback is registered.
        c.a().let {
            //隐藏弹窗
            if (it.c != null && it.c.isShowing) {
                it.c.dismiss()
            }
            TextUtils.isEmpty("权限结果回调，隐藏弹窗")
            if (requestCode == 0) {
                return
            }
            // Callbacks are looked up by request code in c.e; with none registered, the result is
            // dropped.
            if (c.e == null || c.e.size == 0) {
                return
            }
            //回调
            (c.e[requestCode] as d?)
                ?.run {
                    if (permissions.isEmpty()) {
                        return@run
                    }
                    //grantResults为空的时候，权限都已经为拒绝
                    if (grantResults == null) {
                        //已经为拒绝状态
                        TextUtils.isEmpty("权限已经被禁止询问")
                        for (str in permissions) {
                            c.f(str)
                        }
                        b(requestCode, permissions.asList())
                        d(requestCode, permissions.asList())
                        return@run
                    }
                    // Keeps the index loop below from reading past the end of grantResults.
                    if (grantResults.size < permissions.size) {
                        return@run
                    }

                    //通过状态有结果：申请权限通过、拒绝并且不在询问、拒绝
                    val granteds = arrayListOf<String>()
                    val denieds = arrayListOf<String>()
                    val asks = arrayListOf<String>()
                    // Each denied permission goes into denieds; those for which
                    // shouldShowRequestPermissionRationale is false also go into asks and are
                    // passed to c.f.
                    permissions.indices.forEach { index ->
                        val isGranted = (grantResults[index] == PackageManager.PERMISSION_GRANTED)

                        val permission = permissions[index]
                        if (isGranted) {
                            granteds.add(permission)
                        } else {
                            denieds.add(permission)
                            val isAsk = ActivityCompat.shouldShowRequestPermissionRationale(
                                it.b(), permission
                            )
                            if (!isAsk) {
                                c.f(permission)
                                asks.add(permission)
                            }
                        }
                    }

                    // A permission can be in both asks and denieds, so b and d may both receive
                    // it. Example: CAMERA denied with rationale false and RECORD_AUDIO granted
                    // gives asks=[CAMERA], denieds=[CAMERA] and granteds=[RECORD_AUDIO], so b and
                    // d run and c does not.
                    if (asks.isNotEmpty()) {
                        //不在询问
                        TextUtils.isEmpty("权限现在被禁止询问")
                        b(requestCode, asks)
                    }
                    if (denieds.isNotEmpty()) {
                        //权限拒绝
                        TextUtils.isEmpty("权限被拒绝")
                        d(requestCode, denieds)
                    }
                    // c runs only when every requested permission was granted; a partial grant
                    // reaches only d.
                    if (granteds.isNotEmpty() && granteds.size == permissions.size) {
                        //全部权限成功通过
                        TextUtils.isEmpty("权限已通过")
                        c(requestCode)
                    }
                }
        }
    }
}
