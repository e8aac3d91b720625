/*
 * Shows a swipeable pager of the image strings passed in the launching Intent under "IMAGES". It
 * opens at "POSITION", which defaults to 0. A page-change callback keeps the title counter in step
 * as "current/total".
 */
package com.talrivel.playlet.my

import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.talrivel.core.base.BaseActivity
import com.talrivel.playlet.databinding.ActivityImagePreviewBinding
import com.talrivel.playlet.my.adapter.PreviewAdapter

class ImagePreviewActivity : BaseActivity<ActivityImagePreviewBinding>() {

    private val previewAdapter = PreviewAdapter()

    override fun createBinding(): ActivityImagePreviewBinding =
        ActivityImagePreviewBinding.inflate(layoutInflater)

    override fun initView() {
        ImmersionBar.with(this).apply {
            // transparent status bar colour
            transparentStatusBar()
            init()
        }
        binding.previewTop.setPadding(0, getStatusBarHeight(), 0, 0)
        val imageList = intent.getStringArrayListExtra("IMAGES")
        val position = intent.getIntExtra("POSITION", 0)
        binding.previewBack.setOnClickListener {
            finish()
        }
        binding.previewViewpager.adapter = previewAdapter
        previewAdapter.setNewData(imageList)
        // The first text assumes page 1. The callback replaces it once setCurrentItem moves the
        // pager.
        binding.previewTitle.text = "1/${imageList?.size}"
        binding.previewViewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.previewTitle.text = "${position + 1}/${imageList?.size}"
            }
        })
        // Moves without animation, and only after the callback is registered, so the title follows
        // the start page. For example, position 2 of 5 images shows "3/5". Position 0 causes no
        // page change and keeps the "1/…" set above.
        binding.previewViewpager.setCurrentItem(position, false)
    }

}
