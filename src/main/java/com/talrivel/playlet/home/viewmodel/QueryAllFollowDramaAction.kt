package com.talrivel.playlet.home.viewmodel

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.QueryAllFollowDramaCoroutine

class QueryAllFollowDramaAction(private val viewModel: FollowViewModel) {
    suspend operator fun invoke() {
        DataRepository.getInstance()
        // The query always asks for page 1, and its result replaces followResult.
        viewModel.followResult.value =
            execute(QueryAllFollowDramaCoroutine(1))
    }
}
