/*
 * Holds one recommended item as Gson parses it, with each property mapped to the JSON key of the
 * same name.
 */
package com.talrivel.playlet.home.viewmodel

import com.google.gson.annotations.SerializedName

/**
 * The var properties (collect and like states, their counts, and isShowContract) can be changed in
 * place after parsing, so an item can be updated without being rebuilt.
 */
data class RecommendList(
    @SerializedName("dramaId") val dramaId: String,
    @SerializedName("episodeId") val episodeId: String,
    @SerializedName("imgUrl") val imgUrl: String,
    @SerializedName("name") val name: String,
    @SerializedName("desc") val desc: String?,
    @SerializedName("playCode") val playCode: String,
    @SerializedName("videoHeight") val videoHeight: Float,
    @SerializedName("videoWidth") val videoWidth: Float,
    @SerializedName("videoDrama") val videoDrama: Drama?, // 可空嵌套对象
    @SerializedName("collectState") var collectState: Boolean,  // true/false
    @SerializedName("likeState") var likeState: Boolean,        // true/false
    @SerializedName("index") val index: Int,
    @SerializedName("collectNum") var collectNum: Int,
    @SerializedName("likeNum") var likeNum: Int,
    @SerializedName("isShowContract") var isShowContract: Boolean? // 是否显示合作
) {
    // 手动修改 isShowContract 的方法
    fun hideContract() {
        // isShowContract is nullable, so setting false here differs from a value that was never
        // set.
        this.isShowContract = false
    }
}
