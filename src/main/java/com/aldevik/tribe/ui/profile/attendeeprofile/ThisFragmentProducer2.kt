/*
 * Returns the fragment it was built with each time it is called.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import androidx.fragment.app.Fragment

internal class ThisFragmentProducer2(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
