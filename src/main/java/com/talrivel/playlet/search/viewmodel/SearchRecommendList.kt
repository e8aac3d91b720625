/*
 * Gson model for one recommended search: its id and its keyword.
 */
package com.talrivel.playlet.search.viewmodel

import com.google.gson.annotations.SerializedName

data class SearchRecommendList(
    @SerializedName("searchId") val searchId: String,
    @SerializedName("keyWord") val keyWord: String,
)
