/*
 * Scroll container that goes back to the top shortly after it is attached. While its content is
 * taller than itself, it tells its parent when it may intercept touches. On a press the parent may
 * still intercept. During a drag the parent is asked to leave the gesture to this view.
 */
package com.talrivel.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class TextScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {
    companion object {
        val DEFAULT_VALUE = 0;
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posting with a 20 ms delay sets the position after the pending layout, so the view
        // starts at scroll offset 0.
        postDelayed({
            scrollY = DEFAULT_VALUE
        }, 20)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        return super.onTouchEvent(motionEvent)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun setDisallowIntercept(disallowIntercept: Boolean) {
        val parent = parent
        parent.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Handling applies only when the content can scroll. For example, children measuring 800
        // px inside a 500 px view turn it on, while 400 px leaves every event to default dispatch.
        if (childHeight > measuredHeight) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    setDisallowIntercept(false)
                }

                MotionEvent.ACTION_MOVE -> {
                    // Once the finger moves, the parent is blocked from stealing the drag, so the
                    // vertical scroll stays here.
                    setDisallowIntercept(true)
                }

                MotionEvent.ACTION_UP -> {
                    // 抬起时保持当前拦截状态
                }

                MotionEvent.ACTION_CANCEL -> {
                    // 取消时保持当前拦截状态
                }

                else -> {
                    setDisallowIntercept(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
    /**
     * Sums the children's measured heights, so it is only accurate after measure has run. With no
     * children it is 0, which turns the touch handling off.
     */
    private val childHeight: Int
        get() {
            //在执行子元素的onMeasure后，能获取到准确的子元素高度
            if (0 == childCount) {
                return 0
            }
            var h = 0
            for (i in 0..<childCount) {
                h += getChildAt(i).measuredHeight
            }
            return h
        }
}
