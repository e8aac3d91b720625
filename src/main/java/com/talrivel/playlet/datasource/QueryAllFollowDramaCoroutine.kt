package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.local.database.AppDatabase
import com.talrivel.playlet.datasource.local.database.entity.FollowDrama

class QueryAllFollowDramaCoroutine : suspend () -> Result<List<FollowDrama>> {
    override suspend fun invoke(): Result<List<FollowDrama>> {
    // Reads the local database directly with no network call, and there is no Failure branch.
    val followDrama = AppDatabase.instance.followDramaDao.getAll()
    return Result.Success(followDrama)
}
}
