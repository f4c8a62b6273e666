/*
 * Wraps the fragment's profileData, passing each get and set straight through.
 */
package com.aldevik.tribe.ui.profile

internal class ProfileV2FragmentProfileDataReference(
    private val fragment: ProfileV2Fragment
) {
    fun get(): CommonProfileData {
        return fragment.profileData
    }

    fun set(value: CommonProfileData) {
        fragment.profileData = value
    }
}
