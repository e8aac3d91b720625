/*
 * Generic JSON envelope that Gson fills. It carries a success flag, a code and a message, plus a
 * single entity, an entity list or page info, each typed by RESPONSE.
 */
package com.talrivel.core.base

import com.google.gson.annotations.SerializedName

data class BaseResponse<RESPONSE>(
    @SerializedName("ok")
    val ok: Boolean = false,
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("dataObj")
    val dataObj: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("entity")
    val entity: RESPONSE? = null,
    @SerializedName("entityList")
    val entityList: List<RESPONSE>,
    @SerializedName("pageInfo")
    val pageInfo: RESPONSE? = null,
) {
    /**
     * Success comes only from ok; code is never checked here.
     */
    val isSuccess: Boolean get() = ok
}
