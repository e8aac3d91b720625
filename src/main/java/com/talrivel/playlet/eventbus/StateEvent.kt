/*
 * Immutable event value with an add flag, a position and a type.
 */
package com.talrivel.playlet.eventbus

data class StateEvent(val isAdd: Boolean, val position: Int, val type: Int)
