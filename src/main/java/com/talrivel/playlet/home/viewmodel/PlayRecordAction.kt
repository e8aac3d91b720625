package com.talrivel.playlet.home.viewmodel

import com.talrivel.core.http.execute
import com.talrivel.playlet.datasource.DataRepository
import com.talrivel.playlet.datasource.PlayRecordRequest

class PlayRecordAction(
    private val viewModel: OptimalSelectionViewModel,
    private val dramaId: Int
) {
    suspend operator fun invoke() {
        // The play record response goes to playRecordState as is, including failures.
        viewModel.playRecordState.value =
            execute(PlayRecordRequest(dramaId, DataRepository.getInstance()))
    }
}
