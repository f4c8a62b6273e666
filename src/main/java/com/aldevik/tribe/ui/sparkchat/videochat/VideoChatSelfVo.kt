/*
 * A parcelable pair of call id and profile, so one side's data can travel between Android
 * components.
 */
package com.aldevik.tribe.ui.sparkchat.videochat

import android.os.Parcelable
import com.aldevik.tribe.ui.profile.CommonProfileData
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoChatSelfVo(
        val callId: String,
        val commonProfileData: CommonProfileData
) : Parcelable
