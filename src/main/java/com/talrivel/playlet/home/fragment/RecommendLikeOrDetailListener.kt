/*
 * Click handler whose position picks the action. 0 toggles the episode's like through the
 * fragment's viewModel after a login check. Any other value opens the drama detail screen. Both
 * branches need playParams and stateHolder, so clicks made before PlayVideoResultCollector has
 * stored the stats do nothing.
 */
package com.talrivel.playlet.home.fragment

import android.view.View
import com.talrivel.playlet.dramadetail.DramaDetailActivity
import com.talrivel.core.utils.AccountUtils
import com.talrivel.playlet.login.LoginActivity

class RecommendLikeOrDetailListener(
    private val fragment: RecommendFragment,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View){
        when (position) {
            0 -> {
                val currentItem = fragment.playParams ?: return
                if (!AccountUtils.isLogin) {
                    LoginActivity.Launcher.start(
                        fragment.requireActivity()
                    )
                    return
                }
                val dramaStats = fragment.stateHolder ?: return
                // The last argument is true when already liked and false otherwise, so a null
                // likeState is treated as not liked.
                if (dramaStats.likeState == true) {
                    fragment.viewModel.like(
                        dramaStats.dramaId ?: "",
                        dramaStats.episodeId ?: "",
                        currentItem["index"].toString().toInt(),
                        true
                    )
                } else {
                    fragment.viewModel.like(
                        dramaStats.dramaId ?: "",
                        dramaStats.episodeId ?: "",
                        currentItem["index"].toString().toInt(),
                        false
                    )
                }
            }
            else -> {
                val currentItem = fragment.playParams ?: return
                val dramaStats = fragment.stateHolder ?: return
                // The index entry is lowered by one and total is multiplied by five; for example,
                // index 3 and total 4 pass 2 and 20.
                DramaDetailActivity.DramaDetailLauncher.start(
                    fragment.requireActivity(),
                    dramaStats.dramaId ?: "",
                    currentItem["index"].toString().toInt() - 1,
                    currentItem["total"].toString().toInt() * 5,
                    true
                )
            }
        }
    }
}
