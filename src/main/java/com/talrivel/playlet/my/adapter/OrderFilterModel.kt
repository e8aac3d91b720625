package com.talrivel.playlet.my.adapter

/**
 * value is the filter key, while text is only the label; isSelected is mutable so the selection
 * can be toggled in place.
 */
data class OrderFilterModel(val text: String,val value: String,var isSelected: Boolean) {
    /** The same flag under the name the filter's click handler uses. */
    var selected: Boolean
        get() = isSelected
        @JvmName("selectedOf") set(value) { isSelected = value }
}
