/*
 * Describes one page of recommended dramas as Gson parses it from JSON: the page's items plus a
 * flag telling whether another page can be requested.
 */
package com.talrivel.playlet.dramadetail.model

import com.google.gson.annotations.SerializedName

data class DramaRecommend(
    //剧集列表
    @SerializedName("list")
    val list: List<DramaRecommendList>,
    //是否可以加载更多数据
    @SerializedName("hasNextPage")
    val hasNextPage: Boolean,
) {
    /**
     * Gson fills each field by its SerializedName key. filingsNo is the only field declared
     * nullable, so every other key is expected in each item.
     */
    data class DramaRecommendList(
        //获取剧集的唯一id
        @SerializedName("dramaId")
        val dramaId: String,
        //剧集备案号
        @SerializedName("filingsNo")
        val filingsNo: String?,
        //剧集名称
        @SerializedName("name")
        val name: String,
        //剧集简介
        @SerializedName("info")
        val info: String,
        //剧集封面图
        @SerializedName("imgUrl")
        val imgUrl: String,
        //剧集总集数
        @SerializedName("quantityNum")
        val quantityNum: Int,
        //剧集定价
        @SerializedName("price")
        val price: String,
        //剧集播放量
        @SerializedName("playNum")
        val playNum: Int,
        //剧集当前已更集数
        @SerializedName("episodeNum")
        val episodeNum: Int,
        //是否是最新剧集
        @SerializedName("freshDrama")
        val freshDrama: Boolean,
        //剧集视频来源
        @SerializedName("videoSource")
        val videoSource: Int,
        //视频源id
        @SerializedName("csjVideoId")
        val csjVideoId: Long,
    )
}
