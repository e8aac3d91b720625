/*
 * Gson-mapped update settings holding a separate Brand entry for each of five keys: ordinary,
 * huawei, xiaomi, oppo and vivo.
 */
package com.talrivel.playlet.datasource.commonmodel

import com.google.gson.annotations.SerializedName

data class UpdateModel(
    @SerializedName("ordinary")
    var ordinary: Brand, //普通版本更新
    @SerializedName("huawei")
    var huawei: Brand, //华为手机版本更新
    @SerializedName("xiaomi")
    var xiaomi: Brand, //小米手机版本更新
    @SerializedName("oppo")
    var oppo: Brand,
    @SerializedName("vivo")
    var vivo: Brand,
) {
    /**
     * The force and appStore fields are typed as strings, not booleans, so their values are kept
     * as JSON text.
     */
    data class Brand(
        @SerializedName("force")
        var force: String, //是否强制更新
        @SerializedName("describe")
        var describe: String, //更新提示语
        @SerializedName("dowLink")
        var dowLink: String, //apk下载地址
        @SerializedName("version")
        var version: String, //版本号
        @SerializedName("appStore")
        var appStore: String, //是否跳转应用商店
    )
}
