/*
 * Returns the owner's ViewModelStore. The lazy owner is resolved on the first invocation, not at
 * construction.
 */
package com.talrivel.playlet.playdetail.dialog

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class StoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
