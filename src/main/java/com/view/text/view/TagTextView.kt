/*
 * Recovers the text without the one placeholder character that each ReplacementSpan covers.
 */
package com.view.text.view

import android.text.SpannableStringBuilder
import android.text.style.ReplacementSpan

open class TagTextView protected constructor() : androidx.appcompat.widget.AppCompatTextView(null) {


    // 去掉每个 ReplacementSpan 所占的占位字符，得到原始文本
    fun getOriginalText(): CharSequence {
        var originalText: CharSequence = text
        // Spans are removed only when the text contains the character T; otherwise the text is
        // returned unchanged.
        if (originalText.contains("T")) {
            val trimText = SpannableStringBuilder(text)
            val length = trimText.length
            val spans = trimText.getSpans(0, length, ReplacementSpan::class.java)
            spans.indices.forEach {
                // Subtracting the index accounts for characters already removed: spans starting at
                // 3 and 7 give removal positions 3 and 6.
                val pos = trimText.getSpanStart(spans[it]) - it
                originalText = originalText.removeRange(pos, pos + 1)
            }
        }

        return originalText
    }
}
