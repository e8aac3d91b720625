/*
 * Rejects a whole inserted chunk when it contains any code point above U+FFFF (a surrogate pair,
 * as most emoji are); otherwise the input is accepted unchanged.
 */
package com.talrivel.core.utils

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class EmojiInputFilter : InputFilter {
    private val emojiPattern = Pattern.compile("[^\\u0000-\\uFFFF]", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val matcher = emojiPattern.matcher(source)
        // Returning "" drops the insertion, and null keeps it. The whole source is scanned, not
        // only start to end.
        return if (matcher.find()) "" else null
    }
}
