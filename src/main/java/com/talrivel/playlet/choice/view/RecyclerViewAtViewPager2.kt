/*
 * Coordinates touch handling between this horizontally scrolling list and an enclosing pager by
 * switching the parent's permission to intercept events on and off. On each down it records the
 * touch point and blocks the parent. On each move it compares horizontal and vertical travel; for
 * mostly horizontal drags it lets the parent take over only when the list cannot scroll further
 * that way. Up or cancel releases the parent, and setDispatch can switch the whole scheme off.
 */
package com.talrivel.playlet.choice.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * 适用于ViewPager2嵌套子界面也是ViewPager2的显示问题
 */

    class RecyclerViewAtViewPager2 : RecyclerView {
        /**
         * Mirrors the last value passed to this view's own requestDisallowInterceptTouchEvent, so
         * a child that asked to block interception keeps the parent blocked during horizontal
         * moves.
         */
        private var disallowIntercept = false
        private var downX = 0
        private var downY = 0

        private var dispatchEnabled: Boolean = true

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            if (dispatchEnabled) {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = ev.x.toInt()
                        downY = ev.y.toInt()
                        parent.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val moveX = ev.x.toInt()
                        val moveY = ev.y.toInt()
                        val X = Math.abs(moveX - downX)
                        val Y = Math.abs(moveY - downY)
                        // Ties count as vertical: with X = 10 and Y = 10 the parent stays blocked.
                        if (X > Y) {
                            if (disallowIntercept) {
                                parent.requestDisallowInterceptTouchEvent(disallowIntercept)
                            } else {
                                // The sign of downX - moveX picks the direction: from 300 to 250
                                // gives 50, so this asks whether content remains further along; at
                                // the end it returns false and the pager may intercept.
                                parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(downX-moveX))
                            }
                        } else {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(
                        false
                    )
                }
            }

            // The list still handles the event normally whether or not the parent checks above
            // ran.
            return super.dispatchTouchEvent(ev)
        }

        /**
         * The flag is stored before it is passed up so that later move events can reuse it.
         */
        override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            this.disallowIntercept = disallowIntercept
            super.requestDisallowInterceptTouchEvent(disallowIntercept)
        }

        fun setDispatch(disPatch: Boolean) {
            dispatchEnabled = disPatch
        }

    }
