/*
 * Immutable event value holding a position, a type, a state flag and a drama id.
 */
package com.talrivel.playlet.eventbus

data class CSJStateEvent(val position: Int, val type: Int, val state: Boolean, val dramaId: String) {

    override fun toString() = "CSJStateEvent(state=$state, dramaId=$dramaId, position=$position, type=$type)"

    override fun hashCode(): Int {
        // The hash mixes all four properties, so it stays consistent with the generated equals.
        var result = state.hashCode()
        result = result * 31 + dramaId.hashCode()
        result = result * 31 + position
        result = result * 31 + type
        return result
    }
}
