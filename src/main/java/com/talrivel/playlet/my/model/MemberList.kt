/*
 * Gson-mapped membership plan: prices stay strings, duration is split into timeNum and timeUnit,
 * and selected is the only var, so a choice can be marked after parsing.
 */
package com.talrivel.playlet.my.model

import com.google.gson.annotations.SerializedName

data class MemberList(
    @SerializedName("memberId") val memberId: String,
    @SerializedName("type") val type: Int,
    @SerializedName("name") val name: String,
    @SerializedName("oldPrice") val oldPrice: String,
    @SerializedName("price") val price: String,
    @SerializedName("timeNum") val timeNum: String,
    @SerializedName("timeUnit") val timeUnit: Int,
    @SerializedName("desc") val desc: String,
    @SerializedName("selected") var selected: Boolean,
    @SerializedName("specials") val specials: Int
)
