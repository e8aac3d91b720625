/*
 * Gson-mapped play code holder whose playCode defaults to "not" when constructed without
 * arguments.
 */
package com.talrivel.playlet.datasource.commonmodel

import com.google.gson.annotations.SerializedName

data class PlayCode(
    @SerializedName("playCode")
    val playCode: String = "not", //播放码
)
