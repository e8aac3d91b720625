/*
 * Wraps one page of recommended items with a flag that tells whether another page follows.
 */
package com.talrivel.playlet.home.viewmodel

import com.google.gson.annotations.SerializedName

data class RecommendResponse(
    @SerializedName("hasNextPage") val hasNextPage: Boolean,
    @SerializedName("list") val list: List<RecommendList>  // 使用强类型列表
)
