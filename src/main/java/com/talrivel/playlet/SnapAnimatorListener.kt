/*
 * Commits a view's final position as FrameLayout margins when an animation ends; the other
 * callbacks do nothing.
 */
package com.talrivel.playlet

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout

class SnapAnimatorListener(private val target: View) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Fresh params keep the view's size and pin its current left and top.
        val params = FrameLayout.LayoutParams(target.width, target.height)
        params.leftMargin = target.left
        params.topMargin = target.top
        target.layoutParams = params
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
