/*
 * Describes a drama as read by Gson: cover image, name, info, price, filing number and three
 * counters.
 */
package com.talrivel.playlet.home.viewmodel

import com.google.gson.annotations.SerializedName

/**
 * Only likeNum is a var, so it can be changed in place after parsing.
 */
data class Drama(
    @SerializedName("imgUrl")
    val imgUrl: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("info")
    val info: String? = "",
    @SerializedName("price")
    val price: String? = "",
    @SerializedName("filingsNo")
    val filingsNo: String? = "",
    @SerializedName("likeNum")
    var likeNum: Int? = 0,
    @SerializedName("quantityNum")
    val quantityNum: Int? = 0,
    @SerializedName("episodeNum")
    val episodeNum: Int? = 0
)
