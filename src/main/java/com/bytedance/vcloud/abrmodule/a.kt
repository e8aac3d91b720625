package com.bytedance.vcloud.abrmodule

/**
 * The app's keyword helper for search highlighting: puts a backslash before each regex special
 * character, so a typed keyword matches literally once compiled as a pattern.
 */
object a {
    private val special = Regex("""[\\$()*+.\[\]?^{}|]""")

    fun i(text: String): String = text.replace(special) { "\\" + it.value }
}
