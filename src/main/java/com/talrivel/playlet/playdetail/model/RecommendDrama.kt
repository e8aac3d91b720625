package com.talrivel.playlet.playdetail.model

import com.google.gson.annotations.SerializedName

/**
 * 推荐的剧集
 */
data class RecommendDrama(
    @SerializedName("filingsNo")
    val filingsNo: String? = null,
    @SerializedName("dramaId")
    val dramaId: String? = null,
    @SerializedName("imgUrl")
    val imgUrl: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("info")
    val info: String? = null,
    @SerializedName("quantityNum")
    val quantityNum: Int = 0,
    @SerializedName("episodeNum")
    val episodeNum: Int = 0,
    @SerializedName("playNum")
    val playNum: Int = 0,
    @SerializedName("freshDrama")
    val freshDrama: Boolean = false,
)
