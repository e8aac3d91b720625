/*
 * Hands back the single Fragment it was built with on every call.
 */
package com.talrivel.playlet.playdetail.dialog

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * @return The Fragment.
     */
    override operator fun invoke(): Fragment = fragment
}
