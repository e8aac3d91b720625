/*
 * Gson-mapped wrapper holding one price, read as a string.
 */
package com.talrivel.playlet.my.model

import com.google.gson.annotations.SerializedName

data class MemberPrice(
    @SerializedName("price") val price: String,
)
