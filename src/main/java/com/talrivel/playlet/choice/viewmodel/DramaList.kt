/*
 * Describes one drama entry as Gson maps it from JSON: ids, cover image URL, name and info text,
 * heat, quantity and episode counts, tags, a video source code and a numeric video id. filingsNo
 * is the only field declared nullable, with a null default.
 */
package com.talrivel.playlet.choice.viewmodel

import com.google.gson.annotations.SerializedName
import com.talrivel.playlet.datasource.commonmodel.DramaTag

data class DramaList (

    @SerializedName("dramaId"   ) var dramaId   : String,
    @SerializedName("filingsNo" ) var filingsNo : String? = null,
    @SerializedName("imgUrl"    ) var imgUrl    : String,
    @SerializedName("name"      ) var name      : String,
    @SerializedName("info"      ) var info      : String,
    @SerializedName("heatNum"   ) var heatNum   : Int,
    @SerializedName("quantityNum") var quantityNum: Int,
    @SerializedName("episodeNum") var episodeNum: Int,
    @SerializedName("tagList"   ) var tagList   : List<DramaTag>,
    @SerializedName("videoSource") var videoSource: Int,
    @SerializedName("csjVideoId") var csjVideoId: Long

)
