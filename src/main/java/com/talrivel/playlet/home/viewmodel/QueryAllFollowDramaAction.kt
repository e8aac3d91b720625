package com.talrivel.playlet.home.viewmodel

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.QueryAllFollowDramaCoroutine

class QueryAllFollowDramaAction(private val viewModel: FollowViewModel) {
    suspend operator fun invoke() {
        DataRepository.getInstance()
        // The query reads every local row, and its result replaces followResultFlow.
        viewModel.followResultFlow.value =
            execute(QueryAllFollowDramaCoroutine())
    }
}
