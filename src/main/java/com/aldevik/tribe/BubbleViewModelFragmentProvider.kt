package com.aldevik.tribe

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the view-model store owner.
 */
class BubbleViewModelFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same fragment instance on every call, never a copy.
     */
    override fun invoke(): Fragment = fragment
}
