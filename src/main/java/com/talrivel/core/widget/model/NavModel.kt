/*
 * Holds one nav entry's title, icons, colors, text size and selected state; data-class equality
 * compares all seven fields.
 */
package com.talrivel.core.widget.model

data class NavModel(
    val title: String,
    val selectedIcon: Int,
    val unselectedIcon: Int,
    val selectedColor: Int,
    var unselectedColor: Int,
    val textSize: Float,
    val selected: Boolean,
) {
    /**
     * Shorter form that sets textSize to 0f.
     */
    constructor(
        title: String,
        selectedIcon: Int,
        unselectedIcon: Int,
        selectedColor: Int,
        unselectedColor: Int,
        selected: Boolean,
    ) : this(title, selectedIcon, unselectedIcon, selectedColor, unselectedColor, 0f, selected)
}
