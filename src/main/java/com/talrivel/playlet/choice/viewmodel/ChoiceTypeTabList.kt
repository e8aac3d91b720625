/*
 * Pairs a tab title, which may be null, with a mutable selection flag.
 */
package com.talrivel.playlet.choice.viewmodel

data class ChoiceTypeTabList(
    val title:String?,
    var isSelect:Boolean
)
