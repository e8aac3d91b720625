/*
 * Sends one ad operation (type and value) for a playlet and user to the data repository and
 * discards the call's return value.
 */
package com.talrivel.playlet.playdetail.viewmodel

import com.talrivel.playlet.datasource.DataRepository

class PostAdOperateLoader(
    private val playletId: String,
    private val userId: String,
    private val operateType: String,
    private val operateValue: String
) {
    suspend fun load() {
        DataRepository.getInstance().postAdOperate(playletId, userId, operateType, operateValue)
    }
}
