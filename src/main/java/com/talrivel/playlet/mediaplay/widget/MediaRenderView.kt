/*
 * Sizes a TextureView to a video's aspect ratio: setVideoSize stores the source size and a crop
 * choice and requests layout, and onMeasure then changes one side of the parent's measurement to
 * match. A ratio within one percent of the view's, or an unknown zero video size, keeps the
 * parent's measurement.
 */
package com.talrivel.playlet.mediaplay.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.TextureView
import kotlin.math.abs

class MediaRenderView(context: Context, attrs: AttributeSet?) : TextureView(context, attrs) {
    var videoWidth = 0
    var videoHeight = 0
    var cropToFit = false
    /**
     * The crop choice is only stored along with a size change; a call with the same width and
     * height but a different cropToFit keeps the old choice and does not re-layout.
     */
    fun setVideoSize(width: Int, height: Int, cropToFit: Boolean) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width
            videoHeight = height
            this.cropToFit = cropToFit
            requestLayout()
        }
    }

    // Re-measures to the video's aspect ratio when it differs noticeably from the view's
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val videoWidth = videoWidth.toFloat()
        val videoHeight = videoHeight.toFloat()
        var width = measuredWidth.toFloat()
        var height = measuredHeight.toFloat()
        val adjustedSize: Pair<Int, Int> = if (videoWidth == 0f || videoHeight == 0f) {
            Pair.create(0, 0)
        } else {
            val videoAspectRatio = videoWidth / videoHeight
            val viewAspectRatio = width / height
            val ratioDiff = videoAspectRatio / viewAspectRatio - 1
            if (abs(
                    ratioDiff
                ) <= 0.01f
            ) {
                Pair.create(0, 0)
            } else {
                // Example: a view of 1080x1920 (ratio 0.5625) and a 1920x1080 video (1.778) give
                // ratioDiff about 2.16; without crop the height becomes 1080 / 1.778, so 1080x607
                // fits inside, while with crop the width becomes 1920 * 1.778, so 3413x1920 fills
                // and overflows.
                if (if (cropToFit) !(ratioDiff > 0) else ratioDiff > 0) {
                    height = width / videoAspectRatio
                } else {
                    width = height * videoAspectRatio
                }
                Pair.create(width.toInt(), height.toInt())
            }
        }
        // If either adjusted side is zero, the first super.onMeasure result stands.
        if (adjustedSize.first != DEFAULT_VALUE && adjustedSize.second != DEFAULT_VALUE) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                adjustedSize.first!!,
                MeasureSpec.EXACTLY
            ),
                MeasureSpec.makeMeasureSpec(
                    adjustedSize.second!!,
                    MeasureSpec.EXACTLY
                )
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
