/*
 * Holds per-episode purchase, like and collect states alongside real and virtual counters, filled
 * by Gson from JSON keys named in @SerializedName.
 */
package com.talrivel.playlet.home.viewmodel

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable var defaulting to false, an empty string or 0, so a missing key keeps
 * its default. A JSON null still sets the field to null, so readers must handle null as well as
 * the default.
 */
data class DisplaceData(
    @SerializedName("buyState")
    var buyState: Boolean? = false,
    @SerializedName("episodeId")
    var episodeId: String? = "",
    @SerializedName("dramaId")
    var dramaId: String? = "",
    @SerializedName("shareNum")
    var shareNum: Int? = 0,
    @SerializedName("likeNum")
    var likeNum: Int? = 0,
    @SerializedName("heatNum")
    var heatNum: Int? = 0,
    @SerializedName("playNum")
    var playNum: Int? = 0,
    @SerializedName("likeState")
    var likeState: Boolean? = false,
    @SerializedName("notOrder")
    var notOrder: Boolean? = false,
    @SerializedName("virtuallyCollectNum")
    var virtuallyCollectNum: Int? = 0,
    @SerializedName("companyId")
    var companyId: String? = "",
    @SerializedName("collectNum")
    var collectNum: Int? = 0,
    @SerializedName("collectState")
    var collectState: Boolean? = false,
    @SerializedName("virtuallyHeatNum")
    var virtuallyHeatNum: Int? = 0,
    @SerializedName("virtuallyLikeNum")
    var virtuallyLikeNum: Int? = 0,
    @SerializedName("virtuallyPlayNum")
    var virtuallyPlayNum: Int? = 0
)

/** The players and the recommend feed name these per-episode counts and states DramaStats. */
typealias DramaStats = DisplaceData
