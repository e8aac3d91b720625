/*
 * Returns the creation extras of the lazily resolved owner when it has a default factory, and
 * CreationExtras.Empty otherwise.
 */
package com.talrivel.playlet.playdetail.dialog

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class ExtrasProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
