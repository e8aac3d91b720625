/*
 * Yields the supplied Fragment as a ViewModelStoreOwner, which every AndroidX Fragment implements.
 */
package com.talrivel.playlet.playdetail.dialog

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val ownerProvider: FragmentProvider) :
    () -> ViewModelStoreOwner {
    override fun invoke() = ownerProvider() as ViewModelStoreOwner
}
