/*
 * Fills the drama detail screen from the results of the detail request. Loading switches the page
 * state to its loading view. A success shows the content and stores the DramaDetail on the
 * activity; when it is non-null, its fields are copied into activity properties and bound to the
 * name, covers, counts, description, collect state and tags. For an IS_CSJ launch it also asks
 * DJXSdk for episode statuses, which reach EpisodeListCallback. A failure shows the exception
 * message and hides the loading dialog.
 */
package com.talrivel.playlet.dramadetail

import com.WuLongJuChang.playlet.R
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.dramadetail.model.DramaDetail
import com.talrivel.playlet.utils.csj.EpisodeStatusCallback
import com.bytedance.sdk.djx.DJXSdk
import kotlinx.coroutines.flow.FlowCollector

/**
 * 剧情详情请求结果
 */
class DetailResultCollector(private val activity: DramaDetailActivity) : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        when (value) {
            is Result.Loading -> {
                activity.pageState?.showLoading()
            }
            is Result.Success -> {
                activity.pageState?.showContent()
                activity.dismissLoading()
                // A null detail is still stored, which clears dramaDetail, and nothing else on the
                // screen changes.
                val detail = value.value as DramaDetail?
                activity.dramaDetail = detail
                if (detail != null) {
                    // 穿山甲的剧情
                    if (activity.intent.getBooleanExtra("IS_CSJ", false)) {
                        // dramaDetail is assigned just above, so EpisodeListCallback can read the
                        // cover from it. FREE_SET defaults to 1 when the extra is missing.
                        DJXSdk.service().getEpisodesStatus(
                            detail.csjVideoId,
                            // 免费集数
                            activity.intent.getIntExtra("FREE_SET", 1),
                            EpisodeStatusCallback(EpisodeListCallback(activity))
                        )
                    }
                    // A missing filing number becomes an empty string, so filingsNo is never null.
                    activity.filingsNo = detail.filingsNo ?: ""
                    activity.dramaName = detail.name
                    activity.dramaInfo = detail.info
                    // 剧情总集数
                    activity.quantityNum = detail.quantityNum
                    activity.price = detail.price
                    activity.tagIds = detail.tagIds
                    activity.collectState = detail.isCollectState
                    // This is the same icon and label pair that CollectResultCollector uses,
                    // chosen here from the server's collect flag.
                    if (activity.collectState) {
                        activity.binding.dramaDetailCollectIcon.setImageResource(R.drawable.icon_detail_collected)
                        activity.binding.dramaDetailCollectText.text = "已收藏"
                    } else {
                        activity.binding.dramaDetailCollectIcon.setImageResource(R.drawable.icon_detail_collect)
                        activity.binding.dramaDetailCollectText.text = "收藏此剧"
                    }
                    activity.binding.dramaDetailName.text = detail.name
                    CommonUtils.loadImage(activity.binding.dramaDetailCover, detail.imgUrl)
                    CommonUtils.loadImage(activity.binding.dramaDetailBackgroundCover, detail.imgUrl)
                    activity.binding.dramaDetailAllEpisode.text = activity.getString(R.string.drama_all_episode, detail.quantityNum)
                    // playNum is narrowed to Int before formatting.
                    activity.binding.dramaDetailPlayCount.text = "${CommonUtils.formatCount(detail.playNum.toInt())}次播放"
                    activity.binding.dramaDetailInfo.setContent(detail.info)
                    activity.binding.dramaDetailCurrentEpisode.text = activity.getString(R.string.current_episode_and_total_episode, detail.episodeNum, detail.quantityNum)
                    val list = detail.tagList
                    activity.tagAdapter.setNewData(list)
                }
            }
            is Result.Failure -> {
                BaseActivity.showMessage(activity, value.exception.message.toString())
                activity.dismissLoading()
            }
        }
    }
}
