package com.talrivel.core.utils

import com.talrivel.playlet.datasource.DataRepository

/**
 * Holds no state; isLogin reads DataRepository.token on every access.
 */
object AccountUtils {
    /** Logged in while a token is stored. */
    val isLogin: Boolean
        get() = DataRepository.token.isNotBlank()
}
