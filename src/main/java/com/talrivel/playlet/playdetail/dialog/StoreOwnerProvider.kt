/*
 * Returns the host provider's fragment as a ViewModelStoreOwner on each invocation.
 */
package com.talrivel.playlet.playdetail.dialog

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(private val provider: HostFragmentProvider) : (() -> ViewModelStoreOwner) {
    override fun invoke(): ViewModelStoreOwner = provider.invoke()
}
