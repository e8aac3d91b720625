/*
 * Holds one payment order as Gson reads it from JSON, each field bound to the key of the same
 * name. It is the value that order creation and order lookup publish through PayViewModel.
 */
package com.talrivel.playlet.pay.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep these empty values.
 */
data class OrderModel(
    @SerializedName("createUserId")
    var createUserId: String = "",

    @SerializedName("orderId")
    val orderId: String = "",

    @SerializedName("money")
    val money: String = "",

    @SerializedName("goodsJson")
    var goodsJson: String = "",

    @SerializedName("orderState")
    var orderState: Int = 0,

    @SerializedName("outTradeNo")
    var outTradeNo: String = "",

    @SerializedName("payTime")
    var payTime: String = "",

    @SerializedName("payType")
    var payType: String = "",

    @SerializedName("handleState")
    var handleState: Int = 0,

    @SerializedName("orderType")
    var orderType: Int = 0,

    @SerializedName("payTypeName")
    var payTypeName: String = ""

)
