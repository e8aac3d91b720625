/*
 * Fills the history list on MyFragment from a flow of Result values: a Success carries a
 * PlayRecord whose records replace the adapter's data, and Loading and Failure are ignored.
 */
package com.talrivel.playlet.my

import com.talrivel.core.http.Result
import com.talrivel.playlet.my.model.PlayRecord
import kotlinx.coroutines.flow.FlowCollector

class PlayRecordCollector<T>(private val fragment: MyFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (val result = value as Result<*>) {
            is Result.Loading -> {

            }

            is Result.Success -> {
                fragment.historyAdapter.setNewData((result.value as PlayRecord).records)
            }

            is Result.Failure -> {

            }
        }
    }
}
