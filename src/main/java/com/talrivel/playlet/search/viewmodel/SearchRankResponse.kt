/*
 * Gson model for one ranking entry: a drama id with its VideoDrama.
 */
package com.talrivel.playlet.search.viewmodel

import com.google.gson.annotations.SerializedName

data class SearchRankResponse(
    @SerializedName("dramaId") val dramaId: String,
    @SerializedName("videoDrama") val videoDrama: VideoDrama,
)
