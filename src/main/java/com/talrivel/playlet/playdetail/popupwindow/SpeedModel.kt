/*
 * One speed row: its label, its multiplier, and whether it is selected.
 */
package com.talrivel.playlet.playdetail.popupwindow

data class SpeedModel(
    val text: String,
    val value: Float,
    var selected: Boolean
)
