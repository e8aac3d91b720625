/*
 * Wraps one page of drama results with a total count and whether another page follows.
 */
package com.talrivel.playlet.choice.viewmodel

import com.google.gson.annotations.SerializedName

data class DramaResponse(
    @SerializedName("hasNextPage") var hasNextPage: Boolean,
    @SerializedName("total") var total: Int,
    @SerializedName("list") var list: List<DramaList>
)
