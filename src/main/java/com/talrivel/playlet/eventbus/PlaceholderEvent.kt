package com.talrivel.playlet.eventbus

/**
 * Has no fields; any meaning comes only from the type of the object itself.
 */
class PlaceholderEvent

/**
 * Posted when the order list closes; the player resumes on it like on PlaceholderEvent.
 */
typealias OrderExitEvent = PlaceholderEvent
