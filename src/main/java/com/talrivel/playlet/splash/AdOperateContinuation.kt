/*
 * Passes an ad operation's position, id, type and user id unchanged to the shared repository.
 */
package com.talrivel.playlet.splash

import com.talrivel.playlet.datasource.DataRepository

/**
 * 保存广告操作
 */
suspend fun adOperateContinuation(adPosition: String, adId: String, operateType: String, userId: String) {
    DataRepository.instance.postAdOperate(adPosition, adId, operateType, userId)
}
