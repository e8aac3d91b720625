/*
 * Shows the member price on MyFragment from a flow of Result values: a Success carries a
 * MemberPrice whose price fills the text, while Loading and Failure leave the view unchanged.
 */
package com.talrivel.playlet.my

import com.talrivel.core.http.Result
import com.talrivel.playlet.my.model.MemberPrice
import kotlinx.coroutines.flow.FlowCollector

class MemberPriceCollector<T>(private val fragment: MyFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (val result = value as Result<*>) {
            is Result.Loading -> {

            }

            is Result.Success -> {
                fragment.binding.memberPriceText.text = (result.value as MemberPrice).price
            }

            is Result.Failure -> {

            }
        }
    }
}
