package com.talrivel.playlet.my

import com.talrivel.core.http.Result
import com.talrivel.playlet.datasource.commonmodel.BaseConfig
import kotlinx.coroutines.flow.FlowCollector

class AboutConfigCollector(val activity: AboutActivity) : FlowCollector<Result<Any?>> {

    override suspend fun emit(value: Result<Any?>) {
        when (value) {
            is Result.Loading -> {
            }
            is Result.Success -> {
                // The cast assumes every success value is a BaseConfig; any other type throws
                // ClassCastException.
                val info = value.value as BaseConfig
                activity.binding.aboutName.text = info.company
                activity.binding.aboutRecord.text = info.copyright
            }
            is Result.Error -> {
            }
        }
    }
}
