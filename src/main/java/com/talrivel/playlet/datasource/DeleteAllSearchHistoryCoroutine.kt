/*
 * Calls deleteAll on the search history DAO of the shared database and wraps its Unit return in
 * Result.Success; exceptions are not caught.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.local.database.AppDatabase

class DeleteAllSearchHistoryCoroutine : suspend () -> Result<Unit> {
    override suspend fun invoke() = Result.Success(AppDatabase.getInstance().getSearchHistoryDao().deleteAll())
}
