package com.talrivel.playlet.datasource

import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.local.database.AppDatabase
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory

suspend fun queryAllSearchHistoryCoroutine(expandHistory: Boolean): Result<Any> {
    val search_history = AppDatabase.getInstance().getSearchHistoryDao().getAll()
    // The expand flag rides along with the rows so the consumer receives both in one Success
    // value.
    val pair = Pair.create(search_history, expandHistory)
    return Result.Success(pair)
}

/** The query above as the object callers hand to execute; its value is the rows with the flag. */
class QueryAllSearchHistoryCoroutine(private val expandHistory: Boolean) :
    suspend () -> Result<Pair<List<SearchHistory>, Boolean>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke() =
        queryAllSearchHistoryCoroutine(expandHistory) as Result<Pair<List<SearchHistory>, Boolean>>
}
