/*
 * Every invocation returns the same fragment given at construction.
 */
package com.talrivel.playlet.playdetail.dialog

import androidx.fragment.app.Fragment

class HostFragmentProvider(private val fragment: Fragment) : (() -> Fragment) {
    override fun invoke() = fragment
}
