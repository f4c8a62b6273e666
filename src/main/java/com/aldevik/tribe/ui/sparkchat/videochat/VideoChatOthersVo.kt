/*
 * Parcelable call id and remote profile, from which VideoChatOthersViewModel.getFromVo builds its
 * state.
 */
package com.aldevik.tribe.ui.sparkchat.videochat

import android.os.Parcelable
import com.aldevik.tribe.ui.profile.CommonProfileData
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoChatOthersVo(
  val callId: String,
  val commonProfileData: CommonProfileData
): Parcelable
