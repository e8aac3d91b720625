/*
 * Progress event value whose property names double as its Gson JSON keys.
 */
package com.talrivel.playlet.eventbus

import com.google.gson.annotations.SerializedName

data class UpdateProgress(
    @SerializedName("index")
    val index: Int,

    @SerializedName("position")
    val position: Long,

    @SerializedName("changePage")
    val changePage: Boolean,

    @SerializedName("showRecommend")
    val showRecommend: Boolean){
    /**
     * Takes position before index and always sets showRecommend to false; e.g.
     * UpdateProgress(5000L, 2) yields index 2, position 5000, changePage false, showRecommend
     * false.
     */
    constructor(position: Long, index: Int, changePage: Boolean = false) : this(index, position, changePage, showRecommend = false)

    override fun toString() =
        "UpdateProgress(position=$position, index=$index, changePage=$changePage, showRecommend=$showRecommend)"

    override fun hashCode(): Int {
        // Combines all four properties, consistent with the generated equals.
        var result = position.hashCode()
        result = result * 31 + index
        result = result * 31 + changePage.hashCode()
        result = result * 31 + showRecommend.hashCode()
        return result
    }
}
