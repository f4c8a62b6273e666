/*
 * Holds no state of its own. The get method reads and the set method writes the fragment's
 * profileEditFragment property.
 */
package com.aldevik.tribe.ui.profile

import com.aldevik.tribe.ui.profile.profileedit.ProfileEditFragment

internal class ProfileV2FragmentProfileEditFragmentReference(
    private val fragment: ProfileV2Fragment
) {
    fun get(): ProfileEditFragment {
        return fragment.profileEditFragment
    }

    fun set(value: ProfileEditFragment) {
        fragment.profileEditFragment = value
    }
}
