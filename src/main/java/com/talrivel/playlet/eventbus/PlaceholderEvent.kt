package com.talrivel.playlet.eventbus

/**
 * Has no fields; any meaning comes only from the type of the object itself.
 */
class PlaceholderEvent
