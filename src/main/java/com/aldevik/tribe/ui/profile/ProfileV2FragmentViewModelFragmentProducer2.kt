/*
 * Hands back its stored fragment each time it is invoked, unchanged.
 */
package com.aldevik.tribe.ui.profile

import androidx.fragment.app.Fragment

internal class ProfileV2FragmentViewModelFragmentProducer2(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
