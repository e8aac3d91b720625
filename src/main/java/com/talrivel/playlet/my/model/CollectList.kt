/*
 * Gson-mapped response for one page of collected items: a list of entries plus a hasNextPage flag
 * that tells a pager whether another request can follow. Each entry nests an episode and an
 * optional drama. Fields are matched by JSON key through the SerializedName annotations, so the
 * Kotlin property names can change without breaking parsing.
 */
package com.talrivel.playlet.my.model

import com.google.gson.annotations.SerializedName

data class CollectList(
    @SerializedName("list") val list: List<Collect>,
    @SerializedName("hasNextPage") val hasNextPage: Boolean,
) {
    /**
     * Here the episode is declared non-null and the drama nullable, the reverse of the like entry,
     * and collectType is an Int rather than a String.
     */
    data class Collect(
        @SerializedName("collectId") val collectId: String,
        @SerializedName("dataId") val dataId: String,
        @SerializedName("collectType") val collectType: Int,
        @SerializedName("videoEpisode") val videoEpisode: Episode,
        @SerializedName("videoDrama") val videoDrama: Drama?,
    ) {
        data class Episode(
            @SerializedName("episodeId") val episodeId: String,
            @SerializedName("imgUrl") val imgUrl: String,
            @SerializedName("likeNum") val likeNum: Int,
            @SerializedName("index") val index: Int,
        )

        data class Drama(
            @SerializedName("dramaId") val dramaId: String,
            @SerializedName("imgUrl") val imgUrl: String,
            @SerializedName("filingsNo") val filingsNo: String?,
            @SerializedName("likeNum") val likeNum: Int,
            @SerializedName("name") val name: String,
            @SerializedName("info") val info: String,
            @SerializedName("episodeNum") val episodeNum: Int,
            @SerializedName("quantityNum") val quantityNum: Int,
            @SerializedName("heatNum") val heatNum: Int,
            @SerializedName("videoSource") val videoSource: Int?,
            @SerializedName("csjVideoId") val csjVideoId: Long
        )
    }
}
