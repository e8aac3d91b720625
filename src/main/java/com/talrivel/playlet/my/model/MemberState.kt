/*
 * Gson-mapped membership status: an end time as a string, plus open and expire flags.
 */
package com.talrivel.playlet.my.model

import com.google.gson.annotations.SerializedName

data class MemberState(
    @SerializedName("endTime") val endTime: String,
    @SerializedName("open") val open: Boolean,
    @SerializedName("expire") val expire: Boolean,
)
