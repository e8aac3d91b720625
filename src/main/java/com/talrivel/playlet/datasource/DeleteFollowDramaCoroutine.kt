/*
 * Deletes the given follow-drama entities in one DAO call on the shared database and returns
 * Result.Success; a thrown exception reaches the caller.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.local.database.AppDatabase
import com.talrivel.playlet.datasource.local.database.entity.FollowDrama

class DeleteFollowDramaCoroutine(

    private val follows: List<FollowDrama>
) : suspend () -> Result<Unit> {
    override suspend fun invoke() = Result.Success(AppDatabase.getInstance().getFollowDramaDao().delete(follows))
}
