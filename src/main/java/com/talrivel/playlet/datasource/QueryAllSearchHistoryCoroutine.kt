package com.talrivel.playlet.datasource

import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.local.database.AppDatabase
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory

class QueryAllSearchHistoryCoroutine(private val expandHistory: Boolean) :
    suspend () -> Result<Pair<List<SearchHistory>, Boolean>> {
    override suspend fun invoke(): Result<Pair<List<SearchHistory>, Boolean>> {
    val search_history = AppDatabase.instance.searchHistoryDao.getAll()
    // The expand flag rides along with the rows so the consumer receives both in one Success
    // value.
    val pair = Pair.create(search_history, expandHistory)
    return Result.Success(pair)
}
}
