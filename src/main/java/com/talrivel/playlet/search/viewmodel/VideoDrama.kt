package com.talrivel.playlet.search.viewmodel

import com.google.gson.annotations.SerializedName
import com.talrivel.playlet.datasource.commonmodel.DramaTag

/**
 * 短剧视频信息
 */
data class VideoDrama(
    @SerializedName("name")
    val name: String,
    @SerializedName("info")
    val info: String,
    @SerializedName("imgUrl")
    val imgUrl: String,
    @SerializedName("filingsNo")
    val filingsNo: String?,
    @SerializedName("quantityNum")
    val quantityNum: Int,
    @SerializedName("episodeNum")
    val episodeNum: Int,
    @SerializedName("playNum")
    val playNum: Int,
    @SerializedName("heatNum")
    val heatNum: Int,
    @SerializedName("tagList")
    val tagList: List<DramaTag>,

    //剧的来源类型
    @SerializedName("videoSource")
    val videoSource: Int,
    //穿山甲剧的视频id
    @SerializedName("csjVideoId")
    val csjVideoId: Long,
)
