/*
 * Fetches one page of the collect list and stores the result of execute, success or failure alike,
 * in collectResultFlow.
 */
package com.talrivel.playlet.home.viewmodel

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.GetCollectListCoroutine

class CollectListAction(private val viewModel: FollowViewModel, private val page:Int) {
    suspend operator fun invoke() {
        viewModel.collectResultFlow.value =
            execute(GetCollectListCoroutine(page, DataRepository.getInstance()))
    }
}
