package com.talrivel.playlet.playdetail.model

import com.google.gson.annotations.SerializedName

/**
 * 推荐的剧集
 */
data class RecommendDrama(
    @SerializedName("filingsNo")
    val filingsNo: String? = null,
    @SerializedName("dramaId")
    val dramaId: String = "",
    @SerializedName("imgUrl")
    val imgUrl: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("info")
    val info: String = "",
    @SerializedName("quantityNum")
    val quantityNum: Int = 0,
    @SerializedName("episodeNum")
    val episodeNum: Int = 0,
    @SerializedName("playNum")
    val playNum: Int = 0,
    @SerializedName("freshDrama")
    val freshDrama: Boolean = false,
)
