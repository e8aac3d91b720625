package com.talrivel.playlet.eventbus

/**
 * State flag for the item at a position; the type value is passed through as given.
 */
data class StateEvent(val state: Boolean, val position: Int, val type: Int)
