package com.talrivel.playlet.datasource.commonmodel

import com.google.gson.annotations.SerializedName

/**
 * App-wide configuration read through Gson; every field is non-null in Kotlin, though Gson can
 * still leave one null when the key is absent.
 */
data class BaseConfig(
    @SerializedName("agreementUrl")
    var agreementUrl: String, //用户协议
    @SerializedName("privacyAgreementUrl")
    var privacyAgreementUrl: String, //隐私协议
    @SerializedName("author")
    var author: String, //制作者
    @SerializedName("company")
    var company: String, //公司名称
    @SerializedName("copyright")
    var copyright: String, //公司版权
    @SerializedName("phone")
    var phone: String, //联系电话
    @SerializedName("internet")
    var internet: String
)
