/*
 * Holds a category name and type id read by Gson, plus a local isSelect flag; only name has a
 * public getter.
 */
package com.talrivel.playlet.choice.viewmodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChoiceTypeResponse(
    @SerializedName("name") private var name: String,
    @SerializedName("typeId") private var typeId: String,
    var isSelect: Boolean = false
) : Serializable {

    fun getName(): String {
        return name
    }
}
