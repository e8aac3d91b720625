/*
 * Gson model for a config-by-key response, wrapping a set of feature switches, each paired with a
 * version string.
 */
package com.talrivel.playlet.splash

import com.google.gson.annotations.SerializedName

data class FindConfigByKeyData(
    @SerializedName("configContent")
    val configContent: ConfigContent
) {

    /**
     * Every parameter has a default, so a no-argument constructor exists and absent keys keep
     * false or empty, while an explicit JSON null still yields null.
     */
    data class ConfigContent(
        @SerializedName("anSellNav")
        val anSellNav: Boolean? = false,
        @SerializedName("anSellNavAppointVersion")
        val anSellNavAppointVersion: String? = "",
        @SerializedName("anListLoadCsjVideo")
        val anListLoadCsjVideo: Boolean? = false,
        @SerializedName("anListLoadAppointVersion")
        val anListLoadAppointVersion: String? = "",
    )
}
