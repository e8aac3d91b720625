package com.talrivel.playlet.eventbus

/**
 * Posted when the order list opened from the player closes; the player plays its episode again.
 * Has no fields; any meaning comes only from the type of the object itself.
 */
class OrderExitEvent
