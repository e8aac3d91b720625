/*
 * Handles the like button and the episode-list button. Code 0 sends a like request for the current
 * episode, or opens LoginActivity when the user is not logged in. Any other code calls
 * activity.showEpisodeDialog(). The like path needs both extraParams and dramaStats to be non-null
 * and does nothing otherwise.
 */
package com.talrivel.playlet.playdetail

import android.content.Intent
import android.view.View
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.login.LoginActivity

class LikeOrEpisodesClickListener(
    private val activity: CSJPlayDetailActivity,
    private val actionCode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionCode) {
            0 -> {
                // 点赞操作
                activity.extraParams?.let { extra ->
                    activity.dramaStats?.let { drama ->
                        if (!DataRepository.instance.isLogin()) {
                            activity.startActivity(Intent(activity, LoginActivity::class.java))
                        } else {
                            // The current like flag is passed as the last argument, after dramaId,
                            // episodeId and the episode index. A null likeState counts as not
                            // liked, null ids become empty strings, and a missing "index" makes
                            // toInt() throw.
                            if (drama.likeState == true) {
                                activity.viewModel.like(
                                    drama.dramaId.orEmpty(),
                                    drama.episodeId ?: "",
                                    extra["index"].toString().toInt(),
                                    true
                                )
                            } else {
                                activity.viewModel.like(
                                    drama.dramaId.orEmpty(),
                                    drama.episodeId ?: "",
                                    extra["index"].toString().toInt(),
                                    false
                                )
                            }
                        }
                    }
                }
            }
            else -> activity.showEpisodeDialog()
        }
    }
}
