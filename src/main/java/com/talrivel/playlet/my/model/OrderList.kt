/*
 * Models one page of orders as read from JSON by Gson, with each annotation tying a property to
 * its JSON key. An OrderList holds the orders plus a flag for whether another page exists. Each
 * Order keeps its goods twice: as the raw goodsJson text and as the structured goodsJsonObj, which
 * holds member items and optional drama and episode lists. Each Episode carries a full copy of its
 * Drama. Every class overrides toString, equals and hashCode over its own fields, so values
 * compare by content; the one mutable field is Order.orderState.
 */
package com.talrivel.playlet.my.model

import com.google.gson.annotations.SerializedName

class OrderList(
    @SerializedName("list") val list: List<Order>,
    @SerializedName("hasNextPage") val hasNextPage: Boolean,
) {
    override fun toString(): String {
        return "OrderList(list=$list, hasNextPage=$hasNextPage)"
    }

    /**
     * Checks run as identity, then type, then each field. List equality is element by element in
     * order, so two pages with the same orders in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderList) return false

        if (list != other.list) return false
        if (hasNextPage != other.hasNextPage) return false

        return true
    }

    /**
     * Folds each field with the multiplier 31. For example, an empty list hashes to 1 and false
     * hashes to 1237, so an empty last page gives 31 * 1 + 1237 = 1268.
     */
    override fun hashCode(): Int {
        var result = list.hashCode()
        result = 31 * result + hasNextPage.hashCode()
        return result
    }

    /**
     * The money, price and type-name values are kept as text, so comparisons are exact string
     * matches: "9.9" and "9.90" count as different orders.
     */
    class Order(
        @SerializedName("createTime") val createTime: String,
        @SerializedName("orderId") val orderId: String,
        @SerializedName("money") val money: String,
        @SerializedName("goodsJson") val goodsJson: String,
        @SerializedName("orderState") var orderState: Int,
        @SerializedName("orderType") val orderType: Int,
        @SerializedName("payType") val payType: String,
        @SerializedName("goodsJsonObj") val goodsJsonObj: GoodsJsonObj,
        @SerializedName("payTypeName") val payTypeName: String,
    ) {
        /**
         * Sets orderState to 1 whatever it held before. Because orderState feeds equals and
         * hashCode, calling this on an Order stored in a hash-based set or used as a map key makes
         * that entry unreachable by lookup.
         */
        fun setOrderState() {
            this.orderState = 1
        }


        override fun toString(): String {
            return "Order(createTime=$createTime, orderId=$orderId, money=$money, goodsJson=$goodsJson, orderState=$orderState, orderType=$orderType, payType=$payType, goodsJsonObj=$goodsJsonObj, payTypeName=$payTypeName)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Order) return false

            if (createTime != other.createTime) return false
            if (orderId != other.orderId) return false
            if (money != other.money) return false
            if (goodsJson != other.goodsJson) return false
            if (orderState != other.orderState) return false
            if (orderType != other.orderType) return false
            if (payType != other.payType) return false
            if (goodsJsonObj != other.goodsJsonObj) return false
            if (payTypeName != other.payTypeName) return false

            return true
        }

        /**
         * Int fields such as orderState and orderType are added as they are, since an Int hashes
         * to its own value. Changing orderState from 0 to 1 therefore raises this partial sum by 1
         * before the later fields are folded in.
         */
        override fun hashCode(): Int {
            var result = createTime.hashCode()
            result = 31 * result + orderId.hashCode()
            result = 31 * result + money.hashCode()
            result = 31 * result + goodsJson.hashCode()
            result = 31 * result + orderState
            result = 31 * result + orderType
            result = 31 * result + payType.hashCode()
            result = 31 * result + goodsJsonObj.hashCode()
            result = 31 * result + payTypeName.hashCode()
            return result
        }

        /**
         * Only members is declared non-null. The drama and episode lists may be absent and are
         * then null, which equals treats as different from an empty list.
         */
        class GoodsJsonObj(
            @SerializedName("member") val members: List<Member>,
            @SerializedName("video_drama") val videoDramas: List<Drama>?,
            @SerializedName("video_episode") val videoEpisodes: List<Episode>?,
        ) {
            /**
             * The labels use the singular names (member, videoDrama, videoEpisode) and not the
             * property names, so searching logs for "members=" will find nothing.
             */
            override fun toString(): String {
                return "GoodsJsonObj(member=$members, videoDrama=$videoDramas, videoEpisode=$videoEpisodes)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is GoodsJsonObj) return false

                if (members != other.members) return false
                if (videoDramas != other.videoDramas) return false
                if (videoEpisodes != other.videoEpisodes) return false

                return true
            }

            override fun hashCode(): Int {
                var result = members.hashCode()
                // A null list contributes 0, while an empty list contributes 1. Null and empty
                // therefore also hash differently, which keeps hashCode consistent with equals.
                result = 31 * result + (videoDramas?.hashCode() ?: 0)
                result = 31 * result + (videoEpisodes?.hashCode() ?: 0)
                return result
            }

            /**
             * Both prices are strings compared exactly, with no numeric parsing anywhere in this
             * model.
             */
            class Member(
                @SerializedName("name") val name: String,
                @SerializedName("oldPrice") val oldPrice: String,
                @SerializedName("price") val price: String,
            ) {
                override fun toString(): String {
                    return "Member(name=$name, oldPrice=$oldPrice, price=$price)"
                }

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Member) return false

                    if (name != other.name) return false
                    if (oldPrice != other.oldPrice) return false
                    if (price != other.price) return false

                    return true
                }

                override fun hashCode(): Int {
                    var result = name.hashCode()
                    result = 31 * result + oldPrice.hashCode()
                    result = 31 * result + price.hashCode()
                    return result
                }
            }

            /**
             * filingsNo is non-null here, while the Drama shape in PlayRecord allows null, so the
             * two types cannot be swapped without handling that case.
             */
            class Drama(
                @SerializedName("dramaId") val dramaId: String,
                @SerializedName("imgUrl") val imgUrl: String,
                @SerializedName("filingsNo") val filingsNo: String,
                @SerializedName("name") val name: String,
                @SerializedName("price") val price: String,
                @SerializedName("info") val info: String,
                @SerializedName("quantityNum") val quantityNum: Int,
            ) {
                override fun toString(): String {
                    return "Drama(dramaId=$dramaId, imgUrl=$imgUrl, filingsNo=$filingsNo, name=$name, price=$price, info=$info, quantityNum=$quantityNum)"
                }

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Drama) return false

                    if (dramaId != other.dramaId) return false
                    if (imgUrl != other.imgUrl) return false
                    if (filingsNo != other.filingsNo) return false
                    if (name != other.name) return false
                    if (price != other.price) return false
                    if (info != other.info) return false
                    if (quantityNum != other.quantityNum) return false

                    return true
                }

                override fun hashCode(): Int {
                    var result = dramaId.hashCode()
                    result = 31 * result + imgUrl.hashCode()
                    result = 31 * result + filingsNo.hashCode()
                    result = 31 * result + name.hashCode()
                    result = 31 * result + price.hashCode()
                    result = 31 * result + info.hashCode()
                    result = 31 * result + quantityNum
                    return result
                }
            }

            /**
             * dramaId is stored both here and inside videoDrama. No code checks that the two
             * agree, and equals compares each one separately.
             */
            class Episode(
                @SerializedName("dramaId") val dramaId: String,
                @SerializedName("index") val index: Int,
                @SerializedName("episodeId") val episodeId: String,
                @SerializedName("imgUrl") val imgUrl: String,
                @SerializedName("name") val name: String,
                @SerializedName("price") val price: String,
                @SerializedName("desc") val desc: String,
                @SerializedName("info") val info: String,
                @SerializedName("videoDrama") val videoDrama: Drama,
            ) {
                override fun toString(): String {
                    return "Episode(dramaId=$dramaId, index=$index, episodeId=$episodeId, imgUrl=$imgUrl, name=$name, price=$price, desc=$desc, info=$info, videoDrama=$videoDrama)"
                }

                override fun equals(other: Any?): Boolean {
                    if (this === other) return true
                    if (other !is Episode) return false

                    if (dramaId != other.dramaId) return false
                    if (index != other.index) return false
                    if (episodeId != other.episodeId) return false
                    if (imgUrl != other.imgUrl) return false
                    if (name != other.name) return false
                    if (price != other.price) return false
                    if (desc != other.desc) return false
                    if (info != other.info) return false
                    if (videoDrama != other.videoDrama) return false

                    return true
                }

                /**
                 * The last step hashes the whole embedded Drama, so each Episode hash also walks
                 * all seven Drama fields.
                 */
                override fun hashCode(): Int {
                    var result = dramaId.hashCode()
                    result = 31 * result + index
                    result = 31 * result + episodeId.hashCode()
                    result = 31 * result + imgUrl.hashCode()
                    result = 31 * result + name.hashCode()
                    result = 31 * result + price.hashCode()
                    result = 31 * result + desc.hashCode()
                    result = 31 * result + info.hashCode()
                    result = 31 * result + videoDrama.hashCode()
                    return result
                }
            }
        }
    }
}
