/*
 * Gson-mapped record of five non-null strings, dramaId, retailId, unionId, customField and
 * episodeId, each read from the JSON key of the same name.
 */
package com.talrivel.playlet.datasource.commonmodel

import com.google.gson.annotations.SerializedName

data class PromoterModel(
    @SerializedName("dramaId")
    var dramaId: String, //剧集id
    @SerializedName("retailId")
    var retailId: String, //推广方分配的短剧id (投放id)
    @SerializedName("unionId")
    var unionId: String, //投放监测平台统计使用 (点击id)
    @SerializedName("customField")
    var customField: String, //自定义字段
    @SerializedName("episodeId")
    var episodeId: String, //选择的集数id
)
