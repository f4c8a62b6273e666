/*
 * Carries one poll participant's profile fields, the optional id of the choice they picked, and a
 * say-hi flag that defaults to false.
 */
package com.aldevik.tribe.ui.talk

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can be put into a Bundle or Intent.
 */
@Parcelize
data class PollUser (
        var userId: String,
        val userRId: String,
        var name: String,
        var headline: String?,
        var bio: String?,
        var coverImage: String?,
        var choiceId: String?,
        var isSayHi: Boolean = false
        ): Parcelable
