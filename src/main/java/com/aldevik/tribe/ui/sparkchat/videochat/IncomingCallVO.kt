/*
 * Holds a caller's profile and request message as one Parcelable value.
 */
package com.aldevik.tribe.ui.sparkchat.videochat

import android.os.Parcelable
import com.aldevik.tribe.ui.profile.CommonProfileData
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IncomingCallVO(
    val profileData: CommonProfileData,
    val requestMessage: String
) : Parcelable
