package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.local.database.AppDatabase

suspend fun queryAllFollowDramaCoroutine(): Result<Any> {
    // Reads the local database directly with no network call, and there is no Failure branch.
    val followDrama = AppDatabase.getProvider().getFollowDramaDao().getAll()
    return Result.Success(followDrama)
}
