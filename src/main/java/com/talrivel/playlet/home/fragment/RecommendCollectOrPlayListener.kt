/*
 * Click handler whose position picks the action. 0 toggles the current episode's collect state
 * through the fragment's viewModel. Any other value asks the DJX SDK for the current drama and
 * passes the first result to RecommendDramaClickListener. Both branches return silently when the
 * fragment's playParams is null.
 */
package com.talrivel.playlet.home.fragment

import android.view.View
import com.bytedance.sdk.djx.DJXSdk
import com.talrivel.core.utils.AccountUtils
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.utils.csj.FirstDramaCallback

/**
 * 收藏按钮与短剧请求点击监听器
 */
class RecommendCollectOrPlayListener(
    private val fragment: RecommendFragment,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View){
        when (position) {
            0 -> {
                val currentItem = fragment.playParams ?: return
                // A logged-out user is sent to the login screen and the click ends there; it is
                // not retried after login.
                if (!AccountUtils.isLogin) {
                    LoginActivity.Launcher.start(fragment.requireActivity())
                    return
                }
                val dramaStats = fragment.stateHolder ?: return
                // A collectState of true sends a cancel, while false or null sends a collect. The
                // index is the playParams "index" entry parsed from its text form.
                if (dramaStats.collectState == true) {
                    fragment.viewModel.collect(
                        isCancel = true,
                        dataId = dramaStats.episodeId ?: "",
                        dataSource = 2,
                        index = currentItem["index"].toString().toInt()
                    )
                } else {
                    fragment.viewModel.collect(
                        isCancel = false,
                        dataId = dramaStats.episodeId ?: "",
                        dataSource = 2,
                        index = currentItem["index"].toString().toInt()
                    )
                }
            }
            else -> {
                val currentItem = fragment.playParams ?: return
                val dramaId = (currentItem["drama_id"]?.toString() ?: "").toLong()
                DJXSdk.service().requestDrama(listOf(dramaId), FirstDramaCallback(
                    RecommendDramaClickListener(fragment, currentItem)
                ))
            }
        }
    }
}
