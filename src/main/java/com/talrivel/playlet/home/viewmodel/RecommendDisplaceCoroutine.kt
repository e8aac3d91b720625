/*
 * Fetches one page of displace data for a drama and publishes the outcome on RecommendViewModel's
 * episodeStateFlow.
 */
package com.talrivel.playlet.home.viewmodel

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.GetDisplaceDataCoroutine

class RecommendDisplaceCoroutine(val viewModel: RecommendViewModel, val dramaId: String, val page: Int) {
    suspend operator fun invoke(){
        val httpApi = DataRepository.getInstance()
        // The request takes the page as text, so the Int is converted before the call; for
        // example, 2 becomes "2".
        val pageText = page.toString()
        // The whole execute result, success or failure, goes straight to episodeStateFlow.
        viewModel.episodeStateFlow.value = execute {
            GetDisplaceDataCoroutine(dramaId, pageText, httpApi)()
        }
    }
}
