/*
 * Gson-mapped wrapper holding a single tag name read from tagName.
 */
package com.talrivel.playlet.datasource.commonmodel

import com.google.gson.annotations.SerializedName

data class DramaTag(
    @SerializedName("tagName")
    var tagName: String, //标签的名称
)
