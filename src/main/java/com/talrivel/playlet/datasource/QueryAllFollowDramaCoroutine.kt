package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.local.database.AppDatabase
import com.talrivel.playlet.datasource.local.database.entity.FollowDrama

suspend fun queryAllFollowDramaCoroutine(): Result<Any> {
    // Reads the local database directly with no network call, and there is no Failure branch.
    val followDrama = AppDatabase.getInstance().getFollowDramaDao().getAll()
    return Result.Success(followDrama)
}

/** The query above as the object callers hand to execute; its value is the list of follows. */
class QueryAllFollowDramaCoroutine : suspend () -> Result<List<FollowDrama>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke() = queryAllFollowDramaCoroutine() as Result<List<FollowDrama>>
}
