/*
 * Returns the fragment it was given on every call, as a fragment-supplying lambda.
 */
package com.aldevik.tribe.ui.profile

import androidx.fragment.app.Fragment

internal class ProfileV2FragmentViewModelFragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
