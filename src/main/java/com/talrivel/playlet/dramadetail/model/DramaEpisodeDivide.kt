package com.talrivel.playlet.dramadetail.model

import com.google.gson.annotations.SerializedName

/**
 * Episode range chip; start is its first episode, selected drives the chip styling.
 */
data class DramaEpisodeDivide(
    @SerializedName("text") val text: String,
    @SerializedName("start") val start: Int,
    @SerializedName("selected") var selected: Boolean,
)

/** The name the segment lists use for selected. */
var DramaEpisodeDivide.isSelected: Boolean
    get() = selected
    set(value) { selected = value }
