/*
 * Collects play-record results for the main screen and, only on first launch, shows the
 * continue-watching card for the first record.
 */
package com.talrivel.playlet

import android.view.View
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.my.model.PlayRecord
import kotlinx.coroutines.flow.FlowCollector

class RecordStateCollector<T>(private val activity:MainActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value is treated as a Result, and the loading and failure states are
        // ignored.
        val state = value as Result<*>
        when (state) {
            is Result.Loading -> {}
            is Result.Success<*> -> {
                if (activity.isFirstLaunch) {
                    val playRecord = state.value as PlayRecord
                    if (playRecord.records.isNotEmpty()) {
                        activity.binding.recommendContinue.visibility = View.VISIBLE
                        // Stored so DramaClickHandler can resume this record; with an empty list,
                        // myModel keeps its previous value.
                        activity.myModel = playRecord.records[0]
                        CommonUtils.loadImage(
                            activity.binding.recommendContinueCover,
                            playRecord.records[0].videoDrama.imgUrl
                        )
                    }
                }
            }
            is Result.Failure -> {}
        }
    }
}
