package com.talrivel.playlet.pay.viewmodel

import android.app.Activity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The pay click's coroutine: PayViewModel.pay asks gotoPay for the order string and hands it to the
 * pay SDK chosen by payType.
 */
class PayCoroutine(
    private val viewModel: PayViewModel,
    private val orderId: String?,
    private val payType: String,
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * with(viewModel) is needed because pay is an Activity extension declared inside PayViewModel.
     */
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) { activity.pay(orderId, payType) }
}
