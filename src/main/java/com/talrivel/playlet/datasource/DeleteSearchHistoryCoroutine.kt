/*
 * Deletes one search history entry through the DAO and wraps the Int it returns in Result.Success
 * unchecked, so a zero still counts as success.
 */
package com.talrivel.playlet.datasource

import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.local.database.AppDatabase
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory

class DeleteSearchHistoryCoroutine(

    private val history: SearchHistory
) : suspend () -> Result<Int> {
    override suspend fun invoke() = Result.Success(AppDatabase.getInstance().getSearchHistoryDao().delete(history))
}
