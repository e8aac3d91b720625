/*
 * Gson-mapped ad slot record in which only markCode may be null; the other three fields are
 * declared non-null strings.
 */
package com.talrivel.playlet.datasource.commonmodel

import com.google.gson.annotations.SerializedName

data class AdModel(
    @SerializedName("slotId")
    var slotId: String,
    @SerializedName("markCode")
    var markCode: String?, //营销码
    @SerializedName("appId")
    var appId: String, //广告位归属的平台的appid
    @SerializedName("position")
    var position: String, //广告位置
)
