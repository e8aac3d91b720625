/*
 * Handles two taps on the play-detail screen. Code 0 sends a collect request, but first sends
 * users who are not logged in to LoginActivity. Any other code pauses the activity and opens
 * DramaDetailActivity to show all episodes. Both paths do nothing when extraParams or dramaStats
 * is null. Both parse extra values with toString().toInt(), so a missing "index" or "total"
 * becomes "null" and throws NumberFormatException.
 */
package com.talrivel.playlet.playdetail

import android.content.Intent
import android.view.View
import com.talrivel.playlet.dramadetail.DramaDetailActivity
import com.talrivel.playlet.login.LoginActivity
import com.talrivel.playlet.datasource.DataRepository

class EpisodeClickListener(
    private val activity: CSJPlayDetailActivity,
    private val actionCode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionCode) {
            0 -> {
                // 收藏操作
                activity.extraParams?.let { extra ->
                    if (!DataRepository.instance.isLogin()) {
                        activity.startActivity(Intent(activity, LoginActivity::class.java))
                        // Returning here leaves onClick, so no collect request is sent without a
                        // login.
                        return
                    }
                    activity.dramaStats?.let { drama ->
                        if (drama.collectState == true) {
                            activity.viewModel.collect(
                                2,
                                extra["index"].toString().toInt(),
                                true,
                                drama.episodeId ?: ""
                            )
                        } else {
                            activity.viewModel.collect(
                                2,
                                extra["index"].toString().toInt(),
                                false,
                                drama.episodeId ?: ""
                            )
                        }
                    }
                }
            }
            else -> {
                // 查看全部剧集
                activity.extraParams?.let {
                    activity.dramaStats?.let { drama ->
                        activity.isPaused = true
                        val dramaId = drama.dramaId ?: ""
                        // Worked example: an index of "3" gives PLAYING_POSITION 2, and a total of
                        // "4" gives FREE_SET 20.
                        val index = it["index"].toString().toInt() - 1
                        val total = it["total"].toString().toInt() * 5
                        val intent = Intent(activity, DramaDetailActivity::class.java).apply {
                            putExtra("DRAMA_ID", dramaId)
                            putExtra("PLAYING_POSITION", index)
                            putExtra("IS_CSJ", true)
                            putExtra("FREE_SET", total)
                        }
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }
}
