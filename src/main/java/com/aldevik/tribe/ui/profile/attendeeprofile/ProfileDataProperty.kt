/*
 * Implements by hand a Kotlin property reference to AttendeeProfileFragment.profileData, bound to
 * one fragment. get and set cast the stored receiver back to the fragment, while name, owner and
 * signature describe the property to reflection.
 */
package com.aldevik.tribe.ui.profile.attendeeprofile

import com.aldevik.tribe.ui.profile.CommonProfileData
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class ProfileDataProperty(fragment: AttendeeProfileFragment) :
        MutablePropertyReference0(fragment) {
    override fun get() = (receiver as AttendeeProfileFragment).profileData
    /**
     * A null or differently typed value fails the cast.
     */
    override fun set(value: Any?) { (receiver as AttendeeProfileFragment).profileData = value as CommonProfileData }

    override val name get() = "profileData"
    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(AttendeeProfileFragment::class.java)
    override fun getSignature() = "getProfileData()Lcom/aldevik/tribe/ui/profile/CommonProfileData;"
}
