/*
 * Gson model for one page of recommended searches, plus whether another page follows.
 */
package com.talrivel.playlet.search.viewmodel

import com.google.gson.annotations.SerializedName

data class SearchRecommendResponse(
    @SerializedName("hasNextPage") val hasNextPage: Boolean,
    @SerializedName("list") val list: List<SearchRecommendList>,
)
