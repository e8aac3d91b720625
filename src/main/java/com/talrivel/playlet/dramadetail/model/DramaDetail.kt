/*
 * Holds the drama detail that Gson reads from JSON, with each property tied to its key by
 * SerializedName. The tag list feeds DramaTagAdapter.
 */
package com.talrivel.playlet.dramadetail.model

import com.google.gson.annotations.SerializedName
import com.talrivel.playlet.datasource.commonmodel.DramaTag

/**
 * The JSON key collectState is read into isCollectState, and every other property keeps its key
 * name.
 */
data class DramaDetail(
    @SerializedName("name") var name: String,
    @SerializedName("filingsNo") var filingsNo: String?,
    @SerializedName("imgUrl") var imgUrl: String,
    @SerializedName("free") var free: Int,
    @SerializedName("quantityNum") var quantityNum: Int,
    @SerializedName("episodeNum") var episodeNum: Int,
    @SerializedName("info") var info: String,
    @SerializedName("playNum") var playNum: String,
    @SerializedName("price") var price: String,
    @SerializedName("collectState") var isCollectState: Boolean,
    @SerializedName("tagList") var tagList: List<DramaTag>,
    @SerializedName("tagIds") var tagIds: List<String>,
    @SerializedName("videoSource") var videoSource: Int,
    @SerializedName("csjVideoId") var csjVideoId: Long,
)
