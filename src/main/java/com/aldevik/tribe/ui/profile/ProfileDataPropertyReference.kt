/*
 * Exposes the profileData of one fragment as a mutable property reference, reading and writing it
 * through casts of the bound receiver.
 */
package com.aldevik.tribe.ui.profile

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ProfileDataPropertyReference(fragment: ProfileV2Fragment) :
        MutablePropertyReference0(fragment) {
    /**
     * A value that is not a CommonProfileData fails the cast with a ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as ProfileV2Fragment).profileData = value as CommonProfileData
    }

    override fun get(): Any {
        return (receiver as ProfileV2Fragment).profileData
    }

    override fun getOwner(): KDeclarationContainer =
            Reflection.getOrCreateKotlinClass(ProfileV2Fragment::class.java)
    override val name: String
        get() = "profileData"
    /**
     * Reports the getter's JVM name and return type for this property.
     */
    override fun getSignature(): String =
            "getProfileData()Lcom/aldevik/tribe/ui/profile/CommonProfileData;"
}
