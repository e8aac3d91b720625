package com.talrivel.playlet.login

import android.view.View
import android.widget.CompoundButton

/**
 * Ignores taps on the view for half a second, so one tap sends one request.
 */
fun View.preventDoubleClick() {
    isClickable = false
    postDelayed({ isClickable = true }, 500)
}

/**
 * A mainland mobile number has 11 digits and starts with 1.
 */
fun String.isNotCorrectMobile(): Boolean = !Regex("^1\\d{10}$").matches(this)

/**
 * True when unticked, so guard checks read as a failed condition.
 */
fun CompoundButton.isNotChecked(): Boolean = !isChecked
