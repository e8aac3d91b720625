/*
 * Gson-mapped page of liked items, shaped like the collect page: a list plus hasNextPage, with
 * entries keyed by collectId and dataId.
 */
package com.talrivel.playlet.my.model

import com.google.gson.annotations.SerializedName

data class LikeList(
    @SerializedName("list") val list: List<Like>,
    @SerializedName("hasNextPage") val hasNextPage: Boolean,
) {
    /**
     * Unlike the collect entry, collectType arrives as a String, the episode may be null and the
     * drama is required, so code reading a like has to null-check videoEpisode rather than
     * videoDrama.
     */
    data class Like(
        @SerializedName("collectId") val collectId: String,
        @SerializedName("dataId") val dataId: String,
        @SerializedName("collectType") val collectType: String,
        @SerializedName("videoEpisode") val videoEpisode: Episode?,
        @SerializedName("videoDrama") val videoDrama: Drama,
    ) {
        /**
         * Field for field the same as CollectList's Episode, yet a separate type, so the two
         * cannot be passed interchangeably without mapping.
         */
        data class Episode(
            @SerializedName("episodeId") val episodeId: String,
            @SerializedName("imgUrl") val imgUrl: String,
            @SerializedName("likeNum") val likeNum: Int,
            @SerializedName("index") val index: Int,
        )

        /**
         * This shape matches the CollectList drama; videoSource and csjVideoId pick the player a
         * tap opens.
         */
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
            @SerializedName("videoSource") val videoSource: Int,
            @SerializedName("csjVideoId") val csjVideoId: Long,
        )
    }
}
