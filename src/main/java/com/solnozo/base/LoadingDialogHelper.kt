/*
 * Delays and holds a loading dialog so that short operations show nothing and a visible dialog
 * does not flash. show() schedules the dialog 500 ms ahead; dismiss() cancels that pending show
 * and, if the dialog is already up, keeps it until 500 ms have passed since it appeared. startTime
 * is shared by both runnables and dismiss().
 */
package com.solnozo.base

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import com.talrivel.core.base.LoadingDialog

class LoadingDialogHelper(private val fragmentManager: FragmentManager) {
    private var dialog: LoadingDialog? = null

    val showHandler = Handler(Looper.getMainLooper())
    val dismissHandler = Handler(Looper.getMainLooper())

    /**
     * Set when the dialog is shown; -1 means nothing is shown and is checked before any elapsed
     * time is trusted.
     */
    private var startTime: Long = -1

    // 延迟显示任务
    val showRunnable = Runnable {
        if (dialog == null) {
            dialog = LoadingDialog()
        }
        dialog?.showSafely(fragmentManager)
        startTime = System.currentTimeMillis()
    }

    // 延迟关闭任务
    val dismissRunnable: Runnable = Runnable {
        val costTime = System.currentTimeMillis() - startTime
        // Example: shown at 1000 ms and run at 1200 ms gives a cost of 200, so the runnable
        // re-posts itself 300 ms later.
        if (startTime != -1L && costTime < 500) {
            dismissHandler.postDelayed(dismissRunnable, 500 - costTime)
        } else {
            startTime = -1
            dialog?.dismissSafely()
            dialog = null
        }
    }

    fun show() {
        // 清除可能存在的关闭任务
        dismissHandler.removeCallbacks(dismissRunnable)

        // 启动显示任务（500ms后执行）
        showHandler.removeCallbacks(showRunnable)
        showHandler.postDelayed(showRunnable, 500)
    }

    fun showDelayed() = show()

    fun dismiss() {
        // 清除可能存在的显示任务
        showHandler.removeCallbacks(showRunnable)

        // 启动关闭任务
        dismissHandler.removeCallbacks(dismissRunnable)
        val elapsedTime = System.currentTimeMillis() - startTime
        if (startTime != -1L && elapsedTime < 500) {
            // 如果显示时间不足500ms，延迟关闭
            dismissHandler.postDelayed(dismissRunnable, 500 - elapsedTime)
        } else {
            // 立即关闭
            startTime = -1
            dialog?.dismissSafely()
            dialog = null
        }
    }

    // 取消所有任务并立即关闭
    fun release() {
        showHandler.removeCallbacks(showRunnable)
        dismissHandler.removeCallbacks(dismissRunnable)
        startTime = -1
        dialog?.dismissSafely()
        dialog = null
    }
}
