package com.talrivel.playlet.utils

/**
 * The app's keyword helper for search highlighting: puts a backslash before each regex special
 * character, so a typed keyword matches literally once compiled as a pattern.
 */
object RegexEscaper {
    private val special = Regex("""[\\$()*+.\[\]?^{}|]""")

    fun escape(text: String): String = text.replace(special) { "\\" + it.value }
}
