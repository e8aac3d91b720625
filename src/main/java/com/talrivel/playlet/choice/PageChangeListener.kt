/*
 * Tracks the banner's selected page by storing each newly selected position in the fragment's
 * pendingIndex; scroll and scroll-state callbacks are ignored.
 */
package com.talrivel.playlet.choice

import com.youth.banner.listener.OnPageChangeListener

class PageChangeListener(private val fragment: ChoiceTypeFragment) : OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        fragment.pendingIndex = position
    }
}
