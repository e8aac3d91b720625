/*
 * Writes one search-history entity to the local database through its DAO, as a suspend call that
 * returns a Result.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.local.database.AppDatabase
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory

//记录搜索记录
class InsertSearchHistoryRequest(private val entity: SearchHistory) : suspend () -> Result<Unit> {
    override suspend fun invoke(): Result<Unit> {
        val dao = AppDatabase.getInstance().getSearchHistoryDao()
        // Any exception from the insert propagates to the caller instead of becoming a Failure.
        dao.insert(entity)
        return Result.Success(Unit)
    }
}
