/*
 * Describes one tab: its icon, tag resources, a background resource for each state, title, colors
 * and text sizes for the selected and unselected states, plus a mutable selected flag.
 */
package com.talrivel.core.widget.model

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

data class TabModel(
    @DrawableRes @DimenRes  val icon: Int,
    val selecttabTagRes: Int,
    val unselecttabTagRes: Int,
    @DrawableRes @DimenRes val tabselectedBg: Int,
    @DrawableRes @DimenRes val tabSecondselectedBg: Int,
    @DrawableRes @DimenRes  val tabunselectedBg: Int,
    val title: String,
    @ColorInt val selectedColor: Int,
    @ColorInt  val secondselectedColor: Int,
    @ColorInt val unselectedColor: Int,
    val selectedTextSize: Float,
    val unselectedTextSize: Float,
    var isSelected: Boolean
){
    /**
     * Shorter form for tabs without backgrounds: the three background resources and the second
     * selected color are set to 0, and both tag resources default to 0 when omitted.
     */
    constructor(
        @DrawableRes @DimenRes icon: Int,
        selecttabTagRes: Int = 0,
        unselecttabTagRes: Int = 0,
        title: String,
        @ColorInt selectedColor: Int,
        @ColorInt unselectedColor: Int,
        selectedTextSize: Float,
        unselectedTextSize: Float,
        isSelected: Boolean
    ) : this(
        icon, selecttabTagRes, unselecttabTagRes, 0, 0, 0, title,
        selectedColor, 0, unselectedColor, selectedTextSize, unselectedTextSize, isSelected
    )
}
