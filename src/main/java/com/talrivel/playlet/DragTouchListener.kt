/*
 * Drags a floating view inside the activity's container and, on release, slides it to the nearer
 * side edge. Gesture state lives on MainActivity and is shared across DOWN, MOVE and UP. UP
 * animates FrameLayout margins, and SnapAnimatorListener commits them when the animation ends.
 */
package com.talrivel.playlet

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.talrivel.core.utils.CommonUtils
import kotlin.math.abs

class DragTouchListener(private val activity: MainActivity) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // downX/downY hold the press point for the whole gesture, while lastX/lastY
                // advance on each move, so MOVE applies only the latest step.
                activity.lastX = event.rawX.toInt()
                activity.downX = activity.lastX
                activity.lastY = event.rawY.toInt()
                activity.downY = activity.lastY
            }
            MotionEvent.ACTION_MOVE -> {
                val nowX = event.rawX.toInt()
                val nowY = event.rawY.toInt()
                //移动偏移量
                val movedX = nowX - activity.lastX
                val movedY = nowY - activity.lastY

                var l = v.left + movedX
                var t = v.top + movedY
                var r = v.right + movedX
                var b = v.bottom + movedY

                if (l < 0) {
                    l = 0
                    r = 0 + v.width
                }
                if (r > activity.binding.container.width) {
                    r = activity.binding.container.width
                    l = r - v.width
                }
                if (t < 0) {
                    t = 0
                    b = 0 + v.height
                }
                if (b > activity.binding.container.height) {
                    b = activity.binding.container.height
                    t = b - v.height
                }
                // layout() moves the view at once but leaves its layout params unchanged; the
                // margins written on release are what a later layout pass keeps.
                v.layout(l, t, r, b)
                activity.lastX = nowX
                activity.lastY = nowY
            }
            MotionEvent.ACTION_UP -> {
                val width = activity.binding.container.width
                var left = v.left
                //计算中心点位置
                val centerX = v.left + v.width / 2
                // Example: a container 1080 wide and a view 200 wide at left 500 give a center of
                // 600, which is at least 540, so the view snaps right to 880 minus 10dp in pixels.
                if (centerX >= width / 2) {
                    //靠右吸附
                    left = width - v.width - CommonUtils.dpToPx(10f, activity)
                } else if (centerX < width / 2) {
                    //靠左吸附
                    left = CommonUtils.dpToPx(10f, activity)
                }
                //松开手的时候判断是否移动了
                val movedX = abs(event.rawX.toInt() - activity.downX)
                val movedY = abs(event.rawY.toInt() - activity.downY)

                // Displacement is measured from the press point in whole pixels, so only a release
                // at exactly the starting pixel counts as a tap.
                if (movedX == 0 && movedY == 0) {
                    activity.isReady = false
                } else {
                    activity.isReady = true
                }
                val animator = ValueAnimator.ofInt(v.left, left)
                animator.setDuration(200)
                animator.addUpdateListener { animation ->
                    val animatedLeft = animation.animatedValue as Int
                    val params = FrameLayout.LayoutParams(v.width, v.height)
                    params.leftMargin = animatedLeft
                    params.topMargin = v.top
                    v.layoutParams = params
                    v.invalidate() //重绘一遍
                }
                animator.addListener(SnapAnimatorListener(v))
                animator.start()
            }
        }
        // Returning false passes the event on to the view's own touch handling, so a tap can still
        // click; DOWN and MOVE return the flag left by the previous gesture.
        return activity.isReady
    }
}
