package com.talrivel.playlet.datasource

import android.util.Pair
import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.local.database.AppDatabase

suspend fun queryAllSearchHistoryCoroutine(expandHistory: Boolean): Result<Any> {
    val search_history = AppDatabase.getProvider().getSearchHistoryDao().getAll()
    // The expand flag rides along with the rows so the consumer receives both in one Success
    // value.
    val pair = Pair.create(search_history, expandHistory)
    return Result.Success(pair)
}
