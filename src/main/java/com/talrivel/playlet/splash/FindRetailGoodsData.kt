/*
 * Gson model of one promotion record for shared goods, carrying its identifiers, share link,
 * validity window and status flags.
 */
package com.talrivel.playlet.splash

import com.google.gson.annotations.SerializedName

/**
 * goodsType is the only non-nullable field and has no default, so Gson leaves it at 0 when the key
 * is missing rather than failing.
 */
data class FindRetailGoodsData(
    //推广id
    @SerializedName("retailId")val retailId: String?,
    //推广分享商品类型
    @SerializedName("goodsType")val goodsType: Int,
    //商品id
    @SerializedName("goodsId")val goodsId: String?,
    //推广分享地址
    @SerializedName("shareLink")val shareLink: String?,
    //第三方渠道
    @SerializedName("thirdParty")val thirdParty: Int?,
    //锁定期
    @SerializedName("lockInPeriod")val lockInPeriod: Int?,
    @SerializedName("startTime")val startTime: String?,
    @SerializedName("endTime")val endTime: String?,
    //状态
    @SerializedName("state")val state: Int?,
    @SerializedName("createTime")val createTime: String?,
    //当前是否生效
    @SerializedName("effective")val effective: Boolean?,
)
