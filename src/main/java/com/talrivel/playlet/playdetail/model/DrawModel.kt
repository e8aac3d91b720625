/*
 * Wraps an optional FrameLayout, and that view alone decides equality and hashing.
 */
package com.talrivel.playlet.playdetail.model

import android.widget.FrameLayout

data class DrawModel(
    var showView: FrameLayout? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DrawModel
        if (showView != other.showView) return false
        return true
    }

    /**
     * This matches equals: equal views give equal hashes, and a null view hashes to 0.
     */
    override fun hashCode(): Int = (showView?.hashCode() ?: 0) * 31

    // index, isShow and mTTFeedAd always report their fixed values
    override fun toString(): String =
        "DrawModel(index=0, isShow=null, showView=$showView, mTTFeedAd=null)"
}
