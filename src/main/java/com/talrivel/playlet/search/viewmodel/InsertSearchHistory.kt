/*
 * Sends one search-history entity through execute and logs success or failure under the
 * "searchHistory" tag.
 */
package com.talrivel.playlet.search.viewmodel

import com.talrivel.core.http.Result
import com.talrivel.core.http.execute
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.datasource.InsertSearchHistoryRequest
import com.talrivel.playlet.datasource.local.database.entity.SearchHistory

class InsertSearchHistory(private val entity: SearchHistory) {

    suspend fun insert() {
        val result = execute(InsertSearchHistoryRequest(entity))
        // Nothing is returned, so the outcome shows only in the log, with just the exception
        // message on failure.
        if (result is Result.Failure) CommonUtils.logTagged("searchHistory", "Insert failure: ${result.exception.message}")
        else if (result is Result.Success) CommonUtils.logTagged("searchHistory", "Insert success")

    }
}
